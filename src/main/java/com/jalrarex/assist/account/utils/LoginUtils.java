/*
 * Local input checks for the login forms; null or empty input fails each one. A phone must be
 * exactly 11 characters and start with "1", a password must be 6 to 12 characters, and a code
 * exactly 4 characters. Only length and the first character are tested.
 */
package com.jalrarex.assist.account.utils;

import android.text.TextUtils;

public class LoginUtils {

    public static boolean authPhone(String phoneStr) {
        if (TextUtils.isEmpty(phoneStr))
            return false;
        if (!(phoneStr.length() == 11))
            return false;
        if (!("1".equals(phoneStr.substring(0, 1))))
            return false;
        return true;
    }

    public static boolean authPwd(String pwdStr) {
        if (TextUtils.isEmpty(pwdStr))
            return false;
        if (!(pwdStr.length() >= 6 && pwdStr.length() <= 12 )) {

            return false;
        }
        return true;
    }

    public static boolean authCode(String codeStr) {
        if (TextUtils.isEmpty(codeStr))
            return false;
        if (!(codeStr.length() == 4))
            return false;
        return true;
    }

}
