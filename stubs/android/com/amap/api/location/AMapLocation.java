package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

/**
 * Stand-in for AMap location's fix (a device position service that can't be had here): a
 * Location from Android's LocationManager, or an error code when it holds none. AMap's place
 * names come from the fix's extras "city", "cityCode" and "address" ("" when absent; a test puts
 * them there, as Robolectric's Geocoder can't be reached from here).
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** Android's LocationManager holds no position. */
    public static final int ERROR_CODE_NO_FIX = 1;

    private final int errorCode;
    private final Bundle place;

    AMapLocation(Location fix) {
        super(fix);
        errorCode = LOCATION_SUCCESS;
        place = fix.getExtras() == null ? new Bundle() : fix.getExtras();
    }

    AMapLocation(int errorCode) {
        super("amap");
        this.errorCode = errorCode;
        place = new Bundle();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return place.getString("city", "");
    }

    public String getCityCode() {
        return place.getString("cityCode", "");
    }

    public String getAddress() {
        return place.getString("address", "");
    }
}
