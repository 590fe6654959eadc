/*
 * Maps report status numbers to short display labels and sums part costs, all through static
 * helpers over RptData and OrderList_Info.RptRelData. getStatusShort and the two prompt helpers
 * pass the object's text status to ByteUtil.convertToInt and switch on the matching
 * Report.report_status constant. getStatusShort also calls JudgeArrived, which scans the JSON
 * status change history. getStatusString takes a status that is already a number. calTotalPartCost
 * parses the part list JSON of each repair entry. The singleton holds no state, so the helpers can
 * be called in any order.
 */
package com.jalrarex.assist.order;

import com.jalrarex.common.ByteUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.Report;

public class OrderManager {
	public final static String TAG = "OrderManager";

	/**
	 * Eagerly created and holds no state; every method shown is static.
	 */
	private static final OrderManager ourInstance = new OrderManager();

	public static OrderManager getInstance() {
		return ourInstance;
	}

	private OrderManager() {
	}

	public static String getStatusShort(RptData rpt){
		// Computed before the switch but read only for report_status_confirm_part. There it picks
		// one label when a departure appears in the history and the not-yet-departed label when it
		// does not.
		boolean isArrived = JudgeArrived(rpt);
		switch (Report.report_status.valueOf(ByteUtil.convertToInt(rpt.status))) {
			case report_status_wait_resolve:
			case report_status_submit:
				return "待接单";
			case report_status_master_fixed:
			case report_status_report_fixed:
				return "待报价";
			case report_status_submit_part:
				return "待确认";
			case report_status_confirm_part:
				return isArrived?"待完成":"待出发";
			case report_status_master_departure:
			case report_status_master_arrived:
				return "待服务";
			case report_status_repair_end:
				return "待验收";
			case report_status_confirm_end:
				return "待支付";
			case report_status_pay_finished:
				return "已完成";
			// error status
			case report_status_unresolvable:
				return "已过期";
			case report_status_invalid:
				return "已取消";
			// Statuses without a case, including both appraised states, yield an empty string,
			// unlike getStatusPromptStr, which labels those states as completed.
			default:
				return "";

		}

	}
	/**
	 * Returns true as soon as any entry in the status_chg_table array has a status equal to the
	 * ordinal of report_status_master_departure. An empty array, a missing key or malformed JSON
	 * all end in false.
	 */
	public static boolean JudgeArrived(RptData rpt){
		try {
			JSONObject obj = new JSONObject(rpt.status_chg_table);
			JSONArray jsonArray = obj.getJSONArray("status_chg_table");
			int toStatus = -1;
			for(int i = 0;i<jsonArray.length();i++ ){
				JSONObject jobj = (JSONObject) jsonArray.get(i);
				toStatus = jobj.getInt("status");
				if((Report.report_status.report_status_master_departure.ordinal() == toStatus)){
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
 		return false;
	}


	/**
	 * Takes the raw enum number, as read from change-history entries, rather than a RptData;
	 * report_status_report_fixed and report_status_submit_part share one label here.
	 */
	public static String getStatusString(int ss ){
		switch (Report.report_status.valueOf(ss)) {
			case report_status_submit:
				return "下单成功,待响应";
			case report_status_master_fixed:
				return "已接单,待报价";

			case report_status_report_fixed:
			case report_status_submit_part:

				return "已报价，待确认";

			case report_status_confirm_part:
				return "报价确认，待上门";

			case report_status_master_departure:
				return "已出发";
			case report_status_master_arrived:
				return "已到达，开始维修";
			case report_status_repair_end:
				return "维修完成，待验收";
			case report_status_confirm_end:
				return "确认完成，待支付";
			case report_status_pay_finished:
				return "待评价";
			case report_status_user_appraised:
				return "已评价";
			case report_status_invalid:
				return "订单取消";
			default:
				return "";
		}
	}

	/**
	 * Adds price times count over every part of every repair entry. Example: parts (price 50,
	 * count 2) and (price 30, count 1) give 100 + 30 = 130. An empty repair_list gives 0.
	 */
	public static int calTotalPartCost(RptData rpt ){
		int totalPartCost = 0;
		try {
			for (int i = 0; i < rpt.repair_list.size(); i++) {
				// Entries whose part list is exactly the text [] are skipped without parsing; any
				// other value must be a JSON object holding a part_list array.
				if( !rpt.repair_list.get(i).part_list.equals("[]") ){
					JSONObject partlist = new JSONObject(rpt.repair_list.get(i).part_list);
					JSONArray array = partlist.getJSONArray("part_list");
					for (int j = 0; j < array.length(); j++) {
						JSONObject obj = (JSONObject) array.get(j);
						int price = obj.getInt("price");
						int cnt = obj.getInt("count");
						totalPartCost += price * cnt;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return totalPartCost;
	}

	/**
	 * Like getStatusShort, but report_status_confirm_part always gets the not-departed label
	 * without reading the history, and both appraised states count as completed.
	 */
	public static String getStatusPromptStr(OrderList_Info.RptRelData rpt) {
		switch (Report.report_status.valueOf(ByteUtil.convertToInt(rpt.status))){
			case report_status_wait_resolve:
			case report_status_submit:
				return "待接单";
			case report_status_master_fixed:
			case report_status_report_fixed:
				return "待报价";
			case report_status_submit_part:
				return "待确认";
			case report_status_confirm_part:
				return "待出发";
			case report_status_master_departure:
			case report_status_master_arrived:
				return "待服务";
			case report_status_repair_end:
				return "待验收";
			case report_status_confirm_end:
				return "待支付";
			case report_status_pay_finished:
				return "已完成";
			case report_status_user_appraised:
			case report_status_master_appraised:
				return "已完成";

				// error status
			case report_status_unresolvable:
				return "已过期";
			case report_status_invalid:
				return "已取消";
			default:
				return "";
		}
	}

	/**
	 * Every status from master_fixed through confirm_part collapses into one pending-visit label
	 * here, so the quote steps are not told apart. Statuses without a case leave strRet as the
	 * empty string.
	 */
	public static String getInstallStatusPromptStr(OrderList_Info.RptRelData rpt) {
		String strRet = "";
		switch (Report.report_status.valueOf(ByteUtil.convertToInt(rpt.status))){
			case report_status_wait_resolve:
			case report_status_submit:
				strRet =  "待接单";
				break;
			case report_status_master_fixed:
			case report_status_report_fixed:
			case report_status_submit_part:
			case report_status_confirm_part:
				strRet =  "待上门";
				break;

			case report_status_master_departure:
			case report_status_master_arrived:
				strRet =  "待服务";
				break;
			case report_status_repair_end:
				strRet =  "待验收";
				break;
			case report_status_confirm_end:
				strRet =  "待支付";
				break;
			case report_status_pay_finished:
				strRet =  "已完成";
				break;

			case report_status_user_appraised:
			case report_status_master_appraised:
				strRet =  "已完成";
				break;

				// error status
			case report_status_unresolvable:
				strRet =  "已过期";
				break;
			case report_status_invalid:
				strRet =  "已取消";
				break;
			default:
				break;
		}
		return strRet;
	}
}
