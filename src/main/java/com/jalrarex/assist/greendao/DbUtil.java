package com.jalrarex.assist.greendao;

/**
 * Services over the database DbCore opened.
 */
public class DbUtil {

    public static CacheService getCacheService() {
        return new CacheService(DbCore.getDaoSession().getCacheDao());
    }
}
