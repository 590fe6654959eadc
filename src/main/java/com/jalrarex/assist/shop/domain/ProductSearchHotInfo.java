package com.jalrarex.assist.shop.domain;

import java.util.List;

public class ProductSearchHotInfo {
	/**
	 * data : ["里仁","airpods","GX","果蔬","同仁堂","洋河","洋河蓝色经典","西凤酒","足量","华泽三甲"] ret : 0
	 * <p>
	 * err_msg :
	 */

	public int ret;
	/**
	 * Plain string array, one hot search word per entry.
	 */
	public List<String> data;

}
