package com.jalrarex.assist.shop.domain;

import java.util.List;

/**
 * Order list response; each entry is one order with its goods grouped per seller.
 */
public class ProductOrderListInfo {
	/**
	 * ret : 0 data : [{"bill_no":"201503250001","order_id":"201503250001",
	 * "order_status"
	 * :"WAIT_SELLER_SEND_GOODS","sp_list":[{"goods_list":[{"goods_count"
	 * :"9","goods_id":"102","goods_name":"华泽三甲","mini_img"
	 * :"images/uploads/products/20150317100328121.jpg"
	 * ,"sell_price":"120"}],
	 * "sp_id":"1","sp_name":"四川省"},{"goods_list":[{"goods_count":"5"
	 * ,"goods_id":"101","goods_name":"婷美人"
	 * ,"mini_img":"images/uploads/products/
	 * 20150317100129069.jpg","sell_price":"3600"}],"sp_id":"4"
	 * ,"sp_name":"测试"}],"total_price":"19440"}] err_msg :
	 */
	public int ret;
	/**
	 * bill_no : 201503250001 order_id : 201503250001 order_status :
	 * WAIT_SELLER_SEND_GOODS sp_list : [{"goods_list":[{"goods_count":"9",
	 * "goods_id":"102"
	 * ,"goods_name":"华泽三甲","mini_img":"images/uploads/products/20150317100328121
	 * .jpg","sell_price":"120"}],"sp_id":"1","sp_name":"四川省"},{"goods_list"
	 * :[{"goods_count"
	 * :"5","goods_id":"101","goods_name":"婷美人","mini_img":"images/uploads
	 * /products/
	 * 20150317100129069.jpg","sell_price":"3600"}],"sp_id":"4","sp_name"
	 * :"测试"}] total_price : 19440
	 */
	public List<Data> data;

	public class Data {
		public String bill_no;
		public String order_id;
		public String order_status;
		/**
		 * goods_list : [{"goods_count":"9","goods_id":"102","goods_name":"
		 * 华泽三甲","mini_img":"images/uploads/products/20150317100328121.jpg"
		 * ,"sell_price":"120"}] sp_id : 1 sp_name : 四川省
		 */
		public List<SpList> sp_list;
		public String total_price;

		/**
		 * Same shape as ProductOrderDetailInfo.Data.SpList but a separate type, so a field change
		 * has to be made in both.
		 */
		public class SpList {
			/**
			 * goods_count : 9 goods_id : 102 goods_name : 华泽三甲 mini_img :
			 * images/uploads/products/20150317100328121.jpg sell_price : 120
			 */
			public List<Product> goods_list;
			public String sp_id;
			public String sp_name;

			/**
			 * Quantities and prices are strings, e.g. goods_count "9" and sell_price "120".
			 */
			public class Product {
				public String goods_count;
				public String goods_id;
				public String goods_name;
				public String mini_img;
				public String sell_price;
			}
		}
	}
}
