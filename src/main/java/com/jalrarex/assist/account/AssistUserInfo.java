/*
 * Login response body: a result code and the returned user data.
 */
package com.jalrarex.assist.account;

/**
 * 描述： 登录返回
 */
public class AssistUserInfo {

    public int ret;
    public UserData data;
}
