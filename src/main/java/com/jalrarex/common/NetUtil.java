/*
 * Network-type codes, with getNetType returning INT_WIFI whatever context it receives.
 */
package com.jalrarex.common;

import android.content.Context;

public class NetUtil {
    public static int INT_NONE = 0;
    public static int INT_MOBILE = 1;
    public static int INT_WIFI = 2;
    public static int getNetType(Context ctx){
        return INT_WIFI;
    }
}
