/*
 * Holds a product list response: an integer ret next to a list of Data entries. Each entry carries
 * goods id, name, both prices, image path, sales count and seller id, all as strings.
 */
package com.jalrarex.assist.shop.domain;

import java.util.List;

public class ProductListInfo {
	/**
	 * ret : 0 data : [{"ad_words":"","goods_id":"101","goods_name":"婷美人",
	 * "market_price"
	 * :"3600","mini_img":"images/uploads/products/20150317100129069.jpg"
	 * ,"sales_count":"16"
	 * ,"sell_price":"3600","sp_id":"4"},{"ad_words":"","goods_id"
	 * :"103","goods_name":"成都足量耗材","market_price":"0"
	 * ,"mini_img":"images/uploads/products/20140630135904229.jpg"
	 * ,"sales_count":"0","sell_price":"300.6","sp_id":"1"}] err_msg :
	 */

	public int ret;

	/**
	 * ad_words :
	 * goods_id
	 * :101
	 * ,goods_name:婷美人,market_price:3600,mini_img:images/uploads
	 * /products/20150317100129069.
	 * jpg,sales_count:16,sell_price:3600,sp_id:4
	 */
	public List<Data> data;

	/**
	 * Non-static inner class, so an instance exists only with an enclosing ProductListInfo; prices
	 * here are strings and need converting before any arithmetic.
	 */
	public class Data {
		public String ad_words;
		public String goods_id;
		public String goods_name;
		public String market_price;
		public String mini_img;
		public String sales_count;
		public String sell_price;
		public String sp_id;
	}
}
