package com.jalrarex.assist.shop.domain;

import java.util.List;

/**
 * Single-product detail response; ShopDetailFragment1 reads the header fields and
 * ShopDetailFragment3 reads content.
 */
public class ProductDetailInfo {
	/**
	 * ret : 0 data : {"attribute":"","big_type":"DEVICE","brand_id":"1",
	 * "content":[
	 * {"key":"商品名称","value":"婷美人"},{"key":"售价","value":"未知"
	 * },{"key":"简介","value":"简介"},{"key":"型号","value":""}
	 * ,{"key":"规格","value":""},{}
	 * ,{"key":"保修","value":"有保修"},{"key":"保养周期","value":"周期是多久"
	 * }],"goods_id":"101","goods_name":"婷美人","goods_status":"ON_SALES",
	 * "keywords":"","market_price"
	 * :"3600","mini_img":"images/uploads/products/20150317100129069.jpg"
	 * ,"san_low_img":"",sp_id":"4","sp_name":"测试","store_count":"12","visit":"0"}
	 * err_msg :
	 */
	public int ret;
	/**
	 * attribute : big_type : DEVICE brand_id : 1 content : [{"key":"商品名称",
	 * "value":"婷美人"},{"key":"售价","value":"未知"},{"key":"简介","value":"简介"},
	 * {"key"
	 * :"型号","value":""},{"key":"规格","value":""},{},{"key":"保修","value"
	 * :"有保修"},{"key":"保养周期","value":"周期是多久"}] goods_id : 101 goods_name :
	 * 婷美人 goods_status : ON_SALES keywords : market_price : 3600 mini_img :
	 * images/uploads/products/20150317100129069.jpg san_low_img : "
	 * /"sp_id":"4"
	 * ,"sp_name":"测试","store_count":"12","visit":"0","code":""
	 * ,"favorite":""
	 * ,"ad_words":"","show_sales_count":"0","ad_img":[],"detail":""
	 * ,"favorite_flag":"false"
	 * ,"row_id":"","sales_count":"13","source_img":""
	 * ,"description":"","ext1":"0"
	 * ,"month_count":"","search_words":"","service_note":"","freight":"6"}
	 * err_msg :
	 */
	public Data data;

	public class Data {
		public String attribute;
		public String big_type;
		public String brand_id;
		public String goods_id;
		public String goods_name;
		public String keywords;
		public String market_price;
		public String mini_img;
		public String sell_price;
		public String sp_id;
		public String sp_name;
		/**
		 * Upper bound for the buy quantity: the add button refuses once the count reaches this
		 * value.
		 */
		public String store_count;
		public String visit;
		/**
		 * 商品取自万能
		 */
		public String code;
		/**
		 * 是否已关注
		 */
		public String favorite;
		/**
		 * 广告词
		 */
		public String ad_words;
		public String show_sales_count;
		/**
		 * Carousel image addresses; a null or empty list leaves the carousel and its counter
		 * untouched.
		 */
		public List<String> ad_img;
		/**
		 * 商品描述 （html页面）
		 */
		public String detail;
		/**
		 * Boolean carried as text, e.g. "false".
		 */
		public String favorite_flag;
		/**
		 * 被拒绝后的唯一标识
		 */
		public String row_id;
		/**
		 * 商品销量（删除后台不维护的）
		 */
		public String sales_count;
		public String source_img;
		/**
		 * 商品来源描述
		 */
		public String description;
		public String ext1;
		/**
		 * 商品账期
		 */
		public String month_count;
		/**
		 * 搜索关键词
		 */
		public String search_words;
		/**
		 * 商品详情或卖家服务
		 */
		public String service_note;
		/**
		 * 商品运费
		 */
		public String freight;
		/**
		 * Rows for the parameter tab; entries can arrive as {}, leaving key and value null.
		 */
		public List<Content> content;

		public class Content {
			public String key;
			public String value;
		}

	}


}
