/*
 * Contract for changing the password and reading its state; each callback receives the raw
 * response text on success or failure.
 */
package com.jalrarex.assist.account.biz;

public interface PassWordBizImpl {

    void setPwdUpdate(String oldpw, String newpw, PassWordUpdateCallBack callBack);

    void getPwdState(final PassWordStateCallBack callBack);

    public interface PassWordUpdateCallBack{
        void onPwdUpdateSuccess(String content);

        void onPwdUpdateFail(String content);
    }

    public interface PassWordStateCallBack{
        void onPwdStateSuccess(String content);

        void onPwdStateFail(String content);
    }
}
