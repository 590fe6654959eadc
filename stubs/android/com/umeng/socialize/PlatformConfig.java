package com.umeng.socialize;

/**
 * Stand-in for Umeng share's platform keys (a share service that can't be had here): the keys
 * are taken and not used, as no platform is reached.
 */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
