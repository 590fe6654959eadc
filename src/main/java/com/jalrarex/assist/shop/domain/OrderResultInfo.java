package com.jalrarex.assist.shop.domain;

public class OrderResultInfo {

	/**
	 * ret : 0 data : {"bill_no":"201503230001","order_id":"201503230001",
	 * "order_status":
	 * "NOT_PAYMENT","total_price":"238.2"} err_msg :
	 */
	public int ret;
	/**
	 * bill_no : 201503230001 order_id : 201503230001 order_status :
	 * NOT_PAYMENT total_price : 238.2
	 */
	public Data data;

	/**
	 * order_status holds status text such as NOT_PAYMENT; total_price stays a string like "238.2".
	 */
	public class Data {
		public String bill_no;
		public String order_id;
		public String order_status;
		public String total_price;
	}
}
