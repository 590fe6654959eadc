/*
 * Contract for fetching one page of orders. Results arrive as raw text plus the caller's echoed
 * load kind.
 */
package com.jalrarex.assist.order.biz;

public interface OrderListBizImpl {
    void getOrderList(String eid, String page, String type, String status, int refreshState, OrderListCallBack callBack);

    interface OrderListCallBack {
        void onOrderListSuccess(String str,int resultType);
        void onOrderListFail(String str, int resultType);
    }
}
