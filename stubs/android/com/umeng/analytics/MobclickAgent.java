package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent (an analytics service that can't be had here): it takes
 * the page, session, event and sign-in reports and sends them nowhere.
 */
public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
