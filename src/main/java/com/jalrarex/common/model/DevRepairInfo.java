/*
 * Copies one Report.dev_repair_info message into public string fields. The device id, type and
 * three options are turned into text by concatenation, and the remaining text fields are taken as
 * returned.
 */
package com.jalrarex.common.model;

import report.Report;

public class DevRepairInfo {
	public String devid;
	public String type;
	public String option1;
	public String option2;
	public String option3;
	public String brief_desc;
	public String user_desc;
	public String attachment;
	public String master_desc;
	public String part_list;
	
	public DevRepairInfo(Report.dev_repair_info info){
		// Concatenating with "" turns each value, whatever its getter returns, into its text form
		// before it is stored.
		this.devid="" + info.getDevid();
		this.type="" + info.getType();
		this.option1="" + info.getOption1();
		this.option2="" + info.getOption2();
		this.option3="" + info.getOption3();
		this.brief_desc=info.getBriefDesc();
		this.user_desc=info.getUserDesc();
		this.attachment=info.getAttachment();
		this.master_desc=info.getMasterDesc();
		this.part_list=info.getPartList();
	}
}
