package com.jalrarex.assist.shop.domain;

import java.util.List;

/**
 * Home page response: adverts plus products grouped by category.
 */
public class ProductHomeInfo {

	public int ret;
	/**
	 * ad : [{"ad_id":"","ad_link":"","ad_name":""}] Goods : [{"categoryId":"",
	 * "categoryName":"","goods":[{"ad_words":"","goods_id":"","goods_name":"",
	 * "market_price":"","mini_img":"","sales_count":"","sell_price":"",
	 * "sp_id":""}]}]
	 */
	public Data data;

	/**
	 * The field name Goods keeps the capital letter of the response key.
	 */
	public class Data {
		/**
		 * ad_id : ad_link : ad_name :
		 */
		public List<Advert> ad;
		/**
		 * categoryId : categoryName : goods : [{"ad_words":"","goods_id":"",
		 * "goods_name":"","market_price":"","mini_img":"","sales_count":"",
		 * "sell_price":"","sp_id":""}]
		 */
		public List<Category> Goods;

		public class Advert {
			public String ad_id;
			public String ad_link;
			public String ad_name;
		}

		/**
		 * One category and its products; every value, prices included, is a string.
		 */
		public class Category {
			public String categoryId;
			public String categoryName;
			/**
			 * ad_words : goods_id : goods_name : market_price : mini_img :
			 * sales_count : sell_price : sp_id :
			 */
			public List<Product> goods;

			public class Product {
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
	}
}
