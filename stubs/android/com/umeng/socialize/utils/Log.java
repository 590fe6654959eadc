package com.umeng.socialize.utils;

/** Stand-in for Umeng share's log switch (a share service that can't be had here). */
public class Log {
    public static boolean LOG = false;
}
