package com.amap.api.location;

/** Stand-in for AMap location's listener (a device position service that can't be had here). */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
