package com.jalrarex.assist.shop.domain;

public class OrderPayInfo {

	/**
	 * ret : 0 data : {"bill_no":"201503230001","order_id":"201503230001",
	 * "sign":""
	 * ,"total_price":"238.2","trade_no":"20268000034127150001"} err_msg :
	 */
	public int ret;
	/**
	 * bill_no : 201503230001 order_id : 201503230001 sign : total_price : 238.2
	 * trade_no : 20268000034127150001
	 */
	public Data data;

	/**
	 * Ids and amounts arrive as strings, e.g. total_price "238.2", so callers parse them before
	 * any arithmetic.
	 */
	public class Data {
		public String bill_no;
		public String order_id;
		public String sign;
		public String total_price;
		public String trade_no;
	}
}
