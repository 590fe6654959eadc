/*
 * Implements the three login-related requests by posting form parameters through RequestClient.
 * Each result is relayed to the matching callback. Each method builds RequestParams from the
 * caller's strings and attaches an AsyncHttpResponseHandler. On success that handler logs the raw
 * body and passes it on unparsed; on failure it logs the failure body and passes only that text,
 * so the Throwable is dropped. Nothing is checked before sending, so callers validate input first,
 * for example with LoginUtils.
 */
package com.jalrarex.assist.account.biz;

import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class LoginBiz implements LoginBizImpl {

    private final String TAG = "LoginBiz";

    @Override
    public void authCodeLogin(String phoneStr, String codeStr, final AuthCodeLoginCallback callback) {
        RequestParams params = new RequestParams();
        params.put("phone", phoneStr);
        // login_type "2" plus verfcode makes this a code login on login_auth_code; getAuthCode
        // uses the same endpoint with login_type "1" and no code.
        params.put("login_type", "2");
        params.put("verfcode", codeStr);

        RequestClient.request(5002, C.php.login_auth_code, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d(TAG, "[authCodeLogin success] content: " + content);
                // The body is not inspected here, so deciding whether the login really worked from
                // its content is the callback's job.
                callback.onAuthCodeLoginSuccess(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                LogUtil.d(TAG, "[authCodeLogin fail] content: " + content);
                callback.onAuthCodeLoginFail(content);
            }
        });
    }

    @Override
    public void getAuthCode(String phoneStr, final AuthCodeCallback callback) {
        RequestParams params = new RequestParams();
        params.put("phone", phoneStr);
        params.put("login_type", "1");

        RequestClient.request(5002, C.php.login_auth_code, params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d(TAG, "[getAuthCode success] content: " + content);
                callback.onAuthCodeSuccess(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                LogUtil.d(TAG, "[getAuthCode fail] content: " + content);
                callback.onAuthCodeFail(content);
            }
        });
    }

    @Override
    public void pwdLogin(String phoneStr, String pwdStr, final PwdLoginCallback callback) {
        RequestParams params = new RequestParams();
        params.put("phone", phoneStr);
        // Password login uses its own endpoint, C.php.login, and sends the password as "pw" with
        // no login_type.
        params.put("pw", pwdStr);

        RequestClient.request(5002, C.php.login, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d(TAG, "[pwdLogin success] content: " + content);
                callback.onPwdLoginSuccess(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                LogUtil.d(TAG, "[pwdLogin fail] content: " + content);
                callback.onPwdLoginFail(content);
            }
        });
    }
}
