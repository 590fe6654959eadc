/*
 * Contract for the three login calls; each callback pair has a success and a fail method that
 * receive the raw response text, as LoginBiz passes it.
 */
package com.jalrarex.assist.account.biz;

public interface LoginBizImpl {

    void authCodeLogin(String phoneStr, String codeStr, AuthCodeLoginCallback callback);

    void getAuthCode(String phoneStr, AuthCodeCallback callback);

    void pwdLogin(String phoneStr, String pwdStr, PwdLoginCallback callback);



    public interface AuthCodeLoginCallback {
        void onAuthCodeLoginSuccess(String content);

        void onAuthCodeLoginFail(String content);
    }

    public interface AuthCodeCallback {
        void onAuthCodeSuccess(String content);

        void onAuthCodeFail(String content);
    }

    public interface PwdLoginCallback{
        void onPwdLoginSuccess(String content);

        void onPwdLoginFail(String content);
    }
}
