/*
 * Flattens a protobuf Report.T_REPORT into a serializable holder whose fields are mostly strings.
 * The constructor turns numeric fields into decimal text and keeps the status as its enum number
 * in text form. It also copies status_chg_table, the JSON change history that
 * OrderManager.JudgeArrived and OrderOptionRecordActivity parse. repair_list wraps each repair
 * entry in DevRepairInfo, whose part_list OrderManager.calTotalPartCost reads.
 */
package com.jalrarex.assist.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import report.Report;

public class RptData implements Serializable {
    public String  rptid;
    public String  rptno;
    public String  creator;
    public String type;
    public String     descript;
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

    /**
     * The constructor sets none of the fields from here down, so they stay null or 0 unless
     * assigned after construction.
     */
    public int c_id;

    public String rpt_type;
    public String rpt_count;
    public String name;
    public String field;
    public String level;
    public String eid;
    public String phone;
    public String work;
    public String cname;
    public String cphone;
    public String sex;

    public String chgmst_reason;
    public String chgmst_reason_id;

    public String mstscore;
    public String last_modify_time;
    public String close_time;

    public int issethelp;

    public RptData(Report.T_REPORT rr) {
        rptid = "" + rr.getRptid();
        rptno = "" + rr.getRptno();
        creator = "" + rr.getCreator();
        type = "" + rr.getType();
        // Non-null after construction, and empty when the report has no repair entries.
        repair_list = new ArrayList<DevRepairInfo>();
        for (int i = 0; i < rr.getRepairListCount(); i++) {
            DevRepairInfo info = new DevRepairInfo(rr.getRepairList(i));
            repair_list.add(info);
        }
        address = rr.getAddress();
        create_time = "" + rr.getCreateTime();
        master = "" + rr.getMaster();
        distance = "" + rr.getDistance();
        // Stored as the enum number rather than its name; OrderManager passes this text to
        // ByteUtil.convertToInt before calling report_status.valueOf.
        status = "" + rr.getStatus().getNumber();
        status_chg_table = rr.getStatusChgTable();
        pay_id = "" + rr.getPayId();
        user_appraise = rr.getUserAppraise();
        master_appraise = rr.getMasterAppraise();
        cancel_reason_id = "" + rr.getCancelReasonId();
        cancel_reason = rr.getCancelReason();
        rework_parent_id = "" + rr.getReworkParentId();
        rework_child_id = "" + rr.getReworkChildId();
        appointment = "" + rr.getAppointment();
        service_requirements = rr.getServiceRequirements();
        car_fare = "" + rr.getCarFare();
        upkeep = "" + rr.getUpkeep();
    }

}
