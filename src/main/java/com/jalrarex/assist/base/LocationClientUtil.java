/*
 * Holds one shared AMapLocationClient. getInstance creates it on demand, and onDestroy stops and
 * destroys it, then clears the singleton so the next caller gets a fresh client.
 */
package com.jalrarex.assist.base;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位：一个 AMapLocationClient 的会话。onDestroy 结束会话，下一次 getInstance 开始新的会话。
 */
public class LocationClientUtil {

    private static LocationClientUtil instance;
    private final AMapLocationClient mLocationClient;

    private LocationClientUtil(Context context) {
        // The application context keeps the long-lived client from holding on to the activity
        // passed in.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
    }

    public static synchronized LocationClientUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationClientUtil(context);
        }
        return instance;
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    public void setmLocationListener(AMapLocationListener listener) {
        mLocationClient.setLocationListener(listener);
    }

    public void onDestroy() {
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        synchronized (LocationClientUtil.class) {
            // A holder kept from an earlier session may call onDestroy late; this check leaves a
            // newer instance in place.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
