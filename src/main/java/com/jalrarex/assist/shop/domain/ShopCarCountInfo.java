package com.jalrarex.assist.shop.domain;

/**
 * 购物车中商品总数
 * 
 */
public class ShopCarCountInfo {
	/**
	 * ret : 0 data : {"num":"2"} err_msg :
	 */

	public int ret;
	/**
	 * num : 2
	 */
	public Data data;

	/**
	 * Cart item total as a string, e.g. "2"; parse it before arithmetic.
	 */
	public class Data {
		public String num;
	}
}
