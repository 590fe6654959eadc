/*
 * Sends the password-change and password-state requests and relays each raw response body to the
 * caller's callback. Both use AsyncHttpResponseHandler_Coustom built on the application context,
 * so they can run without an activity. On success, the superclass handling runs first, then a log
 * line, then the callback. On failure, only the log line and the callback run, and the Throwable
 * is not passed on.
 */
package com.jalrarex.assist.account.biz;

import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;

public class PassWordBiz implements PassWordBizImpl {

    private final String TAG = "PassWordBiz";

    @Override
    public void setPwdUpdate(String oldpw, String newpw, final PassWordUpdateCallBack callBack) {
        RequestParams params = new RequestParams();

        // The old and new passwords are sent as given; no length check is made here.
        params.put("oldpw", oldpw);
        params.put("newpw", newpw);

        RequestClient.request(5002, C.php.set_pw_by_old, params, new AsyncHttpResponseHandler_Coustom(MainApp.getInstance().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                // super.onSuccess is called before the callback, so whatever the base handler does
                // with the body happens first.
                super.onSuccess(statusCode, content);
                LogUtil.d(TAG, "setPwdUpdate content = " + content);
                callBack.onPwdUpdateSuccess(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Unlike onSuccess, failure does not call the superclass.
                LogUtil.d(TAG, "setPwdUpdate fail = " + content);
                callBack.onPwdUpdateFail(content);
            }
        });
    }

    @Override
    public void getPwdState(final PassWordStateCallBack callBack) {
        // The state request carries no fields of its own.
        RequestParams params = new RequestParams();

        RequestClient.request(5001, C.php.get_pw_state, params, new AsyncHttpResponseHandler_Coustom(MainApp.getInstance().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.d(TAG, "getPwdState content = " + content);
                callBack.onPwdStateSuccess(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                LogUtil.d(TAG, "getPwdState fail = " + content);
                callBack.onPwdStateFail(content);
            }
        });
    }
}
