package com.jalrarex.assist.greendao;

import java.util.List;

/**
 * Reads and writes the Cache table.
 */
public class CacheService {
    private final CacheDao dao;

    public CacheService(CacheDao dao) {
        this.dao = dao;
    }

    /** Rows matching a WHERE clause ("where CACHE_TYPE = ?") with its values. */
    public List<Cache> query(String where, String... params) {
        return dao.queryRaw(where, params);
    }

    /** Inserts a new row (null id) or overwrites the row with the same id. */
    public void saveOrUpdate(Cache cache) {
        dao.insertOrReplace(cache);
    }
}
