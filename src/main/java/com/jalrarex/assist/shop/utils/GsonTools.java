package com.jalrarex.assist.shop.utils;

import com.google.gson.Gson;

/**
 * Gson 与 bean 互转. changeGsonToBean 对不合格式的 JSON 抛 JsonSyntaxException, 由调用方处理.
 */
public class GsonTools {

    private static final Gson gson = new Gson();

    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    public static String createGsonString(Object object) {
        return gson.toJson(object);
    }
}
