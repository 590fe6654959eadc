package com.jalrarex.assist.shop.utils;

import android.content.Context;

/**
 * Flags the shop's screens leave for each other (reload the cart, the favourites), kept in the
 * app's shared preferences.
 */
public class SharePrefUtil {
    private static final String NAME = "shop";

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
