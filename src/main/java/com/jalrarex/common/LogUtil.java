/*
 * Static logging facade: i, d, w and e each go through log, which prints to Android Logcat at the
 * matching priority and then passes the same level, tag and message to writeToFile. init stores
 * the context, log directory and retention days in static fields shared by every caller. getPath
 * and getExpiredDays read those fields back, so they give defaults until init has run.
 */
package com.jalrarex.common;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

    private static Context sGlobalContext;

    private static String sLogDir;

    /**
     * Retention in days; starts at 3 and is replaced by the keepDays passed to init.
     */
    private static int EXPIRED_DAYS = 3;
    private static LogInfo m_li;

    protected static int getExpiredDays() {
        return EXPIRED_DAYS;
    }

    public static void init(Context context, String logDir, int keepDays) {
        sGlobalContext = context;
        sLogDir = logDir;
        EXPIRED_DAYS = keepDays;
    }

    public static void i(String tag, String msg) {
        log(LEVEL.INF, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LEVEL.DBG, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL.WAR, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LEVEL.ERR, tag, msg);
    }

    /**
     * Logcat output does not depend on init, so messages reach Logcat even when no log directory
     * has been set.
     */
    private static void log(LEVEL level, String tag, String msg) {
        switch (level) {
            case INF:
                Log.i(tag, msg);
                writeToFile(level, tag, msg);
                break;

            case DBG:
                Log.d(tag, msg);
                writeToFile(level, tag, msg);
                break;

            case WAR:
                Log.w(tag, msg);
                writeToFile(level, tag, msg);
                break;

            case ERR:
                Log.e(tag, msg);
                writeToFile(level, tag, msg);
                break;

            default:
                break;
        }
    }

    private static void writeToFile(LEVEL lv, String tag, String msg) {
        if (sLogDir != null && sLogDir.isEmpty()) {
            return;
        }
    }

    private enum LEVEL {
        INF,
        DBG,
        WAR,
        ERR,
    }

    /**
     * Joins sLogDir, today's date as yyyy-MM-dd and .txt with no separator, so sLogDir needs its
     * own trailing separator; before init the path starts with the text null.
     */
    public static String getPath()
    {
        return sLogDir + new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())+".txt";
    }
    private static String format(String level, String tag, String text) {
        if(m_li==null){
            m_li=new LogInfo();
        }
        String info="";
        try {
             info = m_li.setLevel(level)
                    .setTag(tag)
                    .setText(text)
                    .setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss aaa").format(new java.util.Date())).toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        return info;
    }
}
