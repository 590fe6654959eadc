/*
 * Flattens one Report.T_REPORT message into string fields for a single report record. Most values
 * become text by concatenating with an empty string, text getters are copied as they are, and each
 * repair entry is converted through the DevRepairInfo constructor into a fresh list. The
 * constructor does not set the two reason-for-change fields, so they stay null.
 */
package com.jalrarex.common.model;

import java.util.ArrayList;
import java.util.List;

import report.Report;

public class RptData {
	public String chgmst_reason;
	public String chgmst_reason_id;
	public String rptid;
	public String rptno;
	public String creator;
	public String type;
	public List<DevRepairInfo> repair_list;
	public String address;
	public String create_time;
	public String master;
	public String distance;
	public String status;
	public String status_chg_table;
	public String pay_id;
	public String user_appraise;
	public String master_appraise;
	public String cancel_reason_id;
	public String cancel_reason;
	public String rework_parent_id;
	public String rework_child_id;
	public String appointment;
	public String service_requirements;
	public String car_fare;
	public String upkeep;

	public RptData(Report.T_REPORT rpt){
		
		this.rptid="" + rpt.getRptid();
		this.rptno="" + rpt.getRptno();
		this.creator="" + rpt.getCreator();
		this.type="" + rpt.getType();
		this.repair_list=new ArrayList<DevRepairInfo>();
		// Walks the repeated repair entries by index, so the list keeps the message's order; with
		// zero entries the list is empty rather than null.
		for(int i=0;i<rpt.getRepairListCount();i++){
			
			DevRepairInfo spi=new DevRepairInfo(rpt.getRepairList(i));
			repair_list.add(spi);
		}
		this.address=rpt.getAddress();
		this.create_time=""+rpt.getCreateTime();
		this.master=""+rpt.getMaster();
		this.distance=""+rpt.getDistance();
		// Stores the status as its numeric code, so a status numbered 2 becomes "2" rather than
		// the constant's name.
		this.status=""+rpt.getStatus().getNumber();
		this.status_chg_table=rpt.getStatusChgTable();
		this.pay_id=""+rpt.getPayId();
		this.user_appraise=rpt.getUserAppraise();
		this.master_appraise=rpt.getMasterAppraise();
		this.cancel_reason_id=""+rpt.getCancelReasonId();
		this.cancel_reason=rpt.getCancelReason();
		this.rework_parent_id=""+rpt.getReworkParentId();
		this.rework_child_id=""+rpt.getReworkChildId();
		this.appointment=""+rpt.getAppointment();
		this.service_requirements=rpt.getServiceRequirements();
		this.car_fare=""+rpt.getCarFare();
		this.upkeep=""+rpt.getUpkeep();
	}
}
