package com.umeng.socialize;

/** Stand-in for Umeng share's settings (a share service that can't be had here); nothing reads them. */
public class Config {
    public static boolean IsToastTip = true;
    public static String REDIRECT_URL = "";
}
