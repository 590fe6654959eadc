package com.jalrarex.assist.base;

import com.google.gson.Gson;
import com.jalrarex.common.Constant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Asks the parcel-tracking service for a tracking number's traces; the answer (SetForExpress)
 * reaches the listener on the main thread.
 */
public class Express {

    /** The tracking service: the mall host answers for the parcels of the orders it ships. */
    private static final String QUERY_URL = Constant.SERVICE_ADDRESS + "express/query";

    public interface QueryListener {
        /** ok is true when the service knows the number; ret holds its traces, newest first. */
        void onListener(boolean ok, SetForExpress ret);
    }

    public void QueryExpress(String number, final QueryListener listener) {
        RequestParams params = new RequestParams();
        params.put("nu", number);
        RequestClient.requestForUrl(Constant.REQUEST_GET, QUERY_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                SetForExpress ret = null;
                try {
                    ret = new Gson().fromJson(content, SetForExpress.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                boolean ok = ret != null && "200".equals(ret.status) && ret.data != null;
                listener.onListener(ok, ret);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                listener.onListener(false, null);
            }
        });
    }
}
