package com.jalrarex.assist.shop.domain;

import java.util.List;

/**
 * Response for the followed-products list; data is an array with one entry per product.
 */
public class ProductCollectionInfo {

	/**
	 * ret : 0 data : [{"brand_id":"1","brand_name":"婷美人","goods_id":"101",
	 * "goods_name":"婷美人","goods_status":"ON_SALES","market_price":"3600",
	 * "mini_img":
	 * "images/uploads/products/20150317100129069.jpg","sales_count":"106"
	 * ,"sell_price":"3600","sp_id":"4","sp_name":"测试"}] err_msg :
	 */

	public int ret;
	/**
	 * brand_id : 1 brand_name : 婷美人 goods_id : 101 goods_name : 婷美人 goods_status
	 * : ON_SALES market_price : 3600 mini_img :
	 * images/uploads/products/20150317100129069.jpg sales_count : 106
	 * sell_price : 3600 sp_id : 4 sp_name : 测试
	 */
	public List<Data> data;

	/**
	 * Prices and counts are strings, e.g. sell_price "3600" and sales_count "106"; goods_status
	 * carries values like ON_SALES.
	 */
	public class Data {
		public String brand_id;
		public String brand_name;
		public String goods_id;
		public String goods_name;
		public String goods_status;
		public String market_price;
		public String mini_img;
		public String sales_count;
		public String sell_price;
		public String sp_id;
		public String sp_name;
	}
}
