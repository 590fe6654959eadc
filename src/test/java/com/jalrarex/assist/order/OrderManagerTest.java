/*
 * Checks OrderManager's static rules on orders built from JSON with Gson. It covers the list label
 * for each report status on repair and install orders, whether a status-change history counts as
 * arrived, and the sum of part costs over all devices. The two helpers set only the fields each
 * test reads.
 */
package com.jalrarex.assist.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import report.Report;

/** The order rules the screens rest on: list labels, the departure test and the parts sum. */
public class OrderManagerTest {

    /**
     * Builds a list row whose only set field is the status, written as a JSON string of the enum's
     * number.
     */
    static OrderList_Info.RptRelData row(Report.report_status s) {
        return new Gson().fromJson("{\"status\":\"" + s.getNumber() + "\"}", OrderList_Info.RptRelData.class);
    }

    /**
     * The change history and each part list go in as JSON strings, since toJson quotes and escapes
     * them; a comma goes before every device entry but the first.
     */
    static RptData order(String changes, String... partLists) {
        StringBuilder devs = new StringBuilder();
        for (String p : partLists) {
            devs.append(devs.length() == 0 ? "" : ",").append("{\"part_list\":").append(new Gson().toJson(p)).append("}");
        }
        return new Gson().fromJson("{\"status_chg_table\":" + new Gson().toJson(changes) + ",\"repair_list\":[" + devs + "]}", RptData.class);
    }

    @Test
    public void eachStateHasItsListLabelAndInstallOrdersFoldTheirMiddleStates() {
        // Indexed by status number; the install labels repeat one label over indices 2 to 5, where
        // the repair labels differ.
        String[] repair = {"待接单", "待接单", "待报价", "待报价", "待确认", "待出发", "待服务", "待服务", "待验收", "待支付",
                "已完成", "已完成", "已完成", "已过期", "已取消"};
        String[] install = {"待接单", "待接单", "待上门", "待上门", "待上门", "待上门", "待服务", "待服务", "待验收", "待支付",
                "已完成", "已完成", "已完成", "已过期", "已取消"};
        for (Report.report_status s : Report.report_status.values()) {
            assertEquals(s.name(), repair[s.getNumber()], OrderManager.getStatusPromptStr(row(s)));
            assertEquals(s.name(), install[s.getNumber()], OrderManager.getInstallStatusPromptStr(row(s)));
        }
        assertEquals("已报价，待确认", OrderManager.getStatusString(Report.report_status.report_status_report_fixed.getNumber()));
        assertEquals("", OrderManager.getStatusString(Report.report_status.report_status_unresolvable.getNumber()));
    }

    @Test
    public void anOrderHasArrivedOnceItsHistoryHoldsADeparture() {
        // This history yields true, while one holding only status 5, or an empty history, yields
        // false.
        String departed = "{\"status_chg_table\":[{\"status\":0,\"time\":1},{\"status\":6,\"time\":2},{\"status\":4,\"time\":3}]}";
        assertTrue(OrderManager.JudgeArrived(order(departed)));
        assertFalse(OrderManager.JudgeArrived(order("{\"status_chg_table\":[{\"status\":5,\"time\":1}]}")));
        assertFalse(OrderManager.JudgeArrived(order("")));
    }

    @Test
    public void thePartsCostIsPriceTimesCountOverAllDevicesAndNoneForAnEmptyList() {
        // 2 × 1500 + 1 × 3000 = 6000; a second device with an empty list adds nothing, and a lone
        // empty list gives 0.
        String two = "{\"part_list\":[{\"name\":\"a\",\"count\":2,\"price\":1500},{\"name\":\"b\",\"count\":1,\"price\":3000}]}";
        assertEquals(6000, OrderManager.calTotalPartCost(order("", two)));
        assertEquals(6000, OrderManager.calTotalPartCost(order("", two, "[]")));
        assertEquals(0, OrderManager.calTotalPartCost(order("", "[]")));
    }
}
