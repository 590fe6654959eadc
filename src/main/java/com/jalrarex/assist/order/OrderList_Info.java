/*
 * Holder for an order list reply: ret plus a list of orders, each carrying identifying strings and
 * a repair_list of brief device entries.
 */
package com.jalrarex.assist.order;

import java.util.List;

public class OrderList_Info {
	public int ret;
	public List<RptRelData> data;
	
	public class RptRelData{
		public String rptid;
		public String rptno;
		public String name;
		public String eid;
		public String status;
		public String create_time;
		public String creator;
		public String type;
		public List<RptRelDev> repair_list;
	}
	
	public class RptRelDev{
		public String devid;
		public String type;
		public String name;
		public String model;
		public String brand;
		public String pic;
	}
}
