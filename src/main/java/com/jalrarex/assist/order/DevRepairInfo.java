/*
 * Flattens a Report.dev_repair_info message into public String fields, turning numeric getters
 * into decimal text by concatenating them with "". The constructor sets devid, type, the three
 * options, the two descriptions, attachment, master_desc and part_list. mark and every field after
 * part_list stay null. AffirmOfferDetailActivity parses part_list as JSON and reads dev_type,
 * brand, model and serial_no for its headers.
 */
package com.jalrarex.assist.order;

import report.Report;

public class DevRepairInfo {
	public String devid;
	public String type;
	public String option1;
	public String option2;
	public String option3;
	public String mark;									 
	public String brief_desc; 
	public String user_desc;
	public String attachment; 
	public String master_desc;
	public String part_list;
	public String dev_type;
	public String brand;
	public String model;
	public String eid_type;
	public String status;
	public String day_run_time;
	public String parameters;
	public String pic;
	public String eid;
	public String name;
	public String descript;
	public String rpt_type;
	public String buy_time;
	public String producing_time;
	public String serial_no;
	
	public DevRepairInfo(Report.dev_repair_info p){
		 devid = ""+p.getDevid();
         type = ""+p.getType();
         option1 = ""+p.getOption1();                              // 0 维修单 2 保养单
         option2 = ""+p.getOption2();                              // 投保单, 0 标准单 1 延保单 2 非投保单
         option3 = ""+p.getOption3();
         brief_desc = p.getBriefDesc();
         user_desc = p.getUserDesc();
         attachment = p.getAttachment();
         master_desc = p.getMasterDesc();
         part_list = p.getPartList();
	}
}
