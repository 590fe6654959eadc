package com.jalrarex.assist.shop.domain;

import java.util.List;

/**
 * Order detail response; the ordered goods are grouped per seller in sp_list.
 */
public class ProductOrderDetailInfo {
	/**
	 * ret : 0 data : {"accept_name":"北京","bill_no":"201503160001",
	 * "delivery_address"
	 * :"北京","deal_time":"","discount":"0","logistics_name":"","
	 * logistics_number
	 * ":"","order_id":"201503160001","order_status":"WAIT_BUYER_PAY"
	 * ,"pay_time":"",
	 * "payment_price":"","sp_list":[{"goods_list":[{"goods_count":"15"
	 * ,"goods_id":"101","goods_name":"婷美人",
	 * "mini_img":"images/uploads/products/20150317100129069.jpg","sell_price"
	 * :"3600"}],"sp_id":"4","sp_name":"测试"},{"goods_list":[{"goods_count":"5"
	 * ,"goods_id":"102","goods_name":"华泽三甲",
	 * "mini_img":"images/uploads/products/20150317100328121.jpg","sell_price"
	 * :"23.3"}],"sp_id":"1","sp_name":"四川省"}],"submit_time"
	 * :"2015-03-16 18:25:29","telephone":"","total_price":"54391.2"}
	 * err_msg :
	 */

	public int ret;
	/**
	 * accept_name : 北京 bill_no : 201503160001 delivery_address : 北京 deal_time :
	 * discount : 0 logistics_name : logistics_number : order_id : 201503160001
	 * order_status : WAIT_BUYER_PAY pay_time : payment_price : sp_list :
	 * [{"goods_list":[{"goods_count":"15","goods_id"
	 * :"101","goods_name":"婷美人",
	 * "mini_img":"images/uploads/products/20150317100129069.jpg"
	 * ,"sell_price":"3600"}],
	 * "sp_id":"4","sp_name":"测试"},{"goods_list":[{"goods_count":"5"
	 * ,"goods_id":"102",
	 * "goods_name":"华泽三甲","mini_img":"images/uploads/products/20150317100328121.jpg"
	 * ,"sell_price":"23.3"}],"sp_id":"1","sp_name":"四川省"}] submit_time :
	 * 2015-03-16 18:25:29 telephone : total_price : 54391.2
	 */
	public Data data;

	/**
	 * Every field arrives as a string; empty strings mean not yet set, as pay_time and
	 * logistics_number are while an order waits for payment. logistics_state holds a JSON array
	 * encoded inside a string, so it needs a second parse.
	 */
	public class Data {
		public String accept_name;
		public String bill_no;
		public String delivery_address;
		public String deal_time;
		public String discount;
		public String logistics_name;
		public String logistics_number;
		public String order_id;
		public String order_status;
		public String pay_time;
		public String payment_price;
		public String submit_time;
		public String telephone;
		public String total_price;
		/**
		 * 物流最后一条信息
		 */
		/*
		 * "logistics_state":"[{\"ftime\":\"2015-11-20 16:57:02\",
		 * \"context\":\"已收件\"},{\"ftime\":\"2015-11-20 17:26\",
		 * \"context\":\"北京分拨中心 已发出, 下一站 北京市第十二分部\"},
		 * {\"ftime\":\"2015-11-20 20:15\",
		 * \"context\":\"北京市第十二分部 已收入\"},
		 * {\"ftime\":\"2015-11-20 21:08\",\"context\"
		 * :\"北京市第十二分部正在配送\"}]"
		 */
		public String logistics_state;
		/**
		 * 持续配送时间,如同意拒收，意味着要重新送货的剩余时间
		 */
		public String delivery_remaining_time;
		/**
		 * sp_list : [{"goods_list":[{"goods_count":"15","goods_id":"101",
		 * "goods_name":"婷美人"
		 * ,"mini_img":"images/uploads/products/20150317100129069.jpg"
		 * ,"sell_price":"3600"}],
		 * "sp_id":"4","sp_name":"测试"},{"goods_list":[{"goods_count"
		 * :"5","goods_id":"102",
		 * "goods_name":"华泽三甲","mini_img":"images/uploads/products/20150317100328121.jpg"
		 * ,"sell_price":"23.3"}],"sp_id":"1","sp_name":"四川省"}]
		 */
		public List<SpList> sp_list;

		/**
		 * One seller's share of the order: its id and name plus the goods bought from it.
		 */
		public class SpList {
			/**
			 * goods_list : [{"goods_count":"15","goods_id":"101",
			 * "goods_name":"婷美人"
			 * ,"mini_img":"images/uploads/products/20150317100129069.jpg"
			 * ,"sell_price":"3600"}] sp_id : 4 sp_name : 测试
			 */
			public List<Product> goods_list;
			public String sp_id;
			public String sp_name;

			/**
			 * goods_count and sell_price are per-line strings, e.g. count "15" at "3600"; no line
			 * total is stored here.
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
