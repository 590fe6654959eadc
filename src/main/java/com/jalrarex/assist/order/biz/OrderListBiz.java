/*
 * Sends an order-list request built from the merchant id, page, type and status strings, then
 * hands the raw response text to the caller's callback. The refreshState value is never sent to
 * the server. It is passed unchanged through both callbacks so the caller can tell which kind of
 * load a reply answers.
 */
package com.jalrarex.assist.order.biz;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;

public class OrderListBiz implements OrderListBizImpl {
    private final String TAG = "OrderListBiz";

    @Override
    public void getOrderList(String eid, String page, String type, String status, final int refreshState, final OrderListCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("eid", eid);
        params.put("page", page);
        params.put("type", type);
        params.put("status", status);
        RequestClient.request(5001,C.php.get_rptrecords,params,new AsyncHttpResponseHandler_Coustom(MainApp.getInstance().getApplicationContext()){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.i(TAG,"[OrderListBiz] content: " + content);
                try {
                    // A JsonSyntaxException that escapes the callback's own parsing becomes a
                    // failure callback with the same refreshState, so the caller still ends its
                    // loading state.
                    callBack.onOrderListSuccess(content,refreshState);
                } catch (JsonSyntaxException e) {
                    callBack.onOrderListFail(e.toString(), refreshState);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                LogUtil.i(TAG, "[OrderListBiz] error: " + content);
                callBack.onOrderListFail(content, refreshState);
            }
        });
    }
}
