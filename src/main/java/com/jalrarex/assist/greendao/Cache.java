/*
 * greenDAO maps this entity to one table row, which holds a reply's JSON text, the key it is filed
 * under and the time it was stored.
 */
package com.jalrarex.assist.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A saved server reply, one row per screen (cacheType), drawn before the fresh reply arrives.
 */
@Entity
public class Cache {
    /**
     * A null id means the row is not stored yet. The database assigns an id on insert and CacheDao
     * writes it back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String cacheJson;
    private String cacheType;
    /**
     * Primitive, so it can never be null. Unset, it is 0.
     */
    private long updateTime;

    /**
     * Used by CacheDao when it reads a row. The no-argument constructor is for rows being created.
     */
    public Cache(Long id, String cacheJson, String cacheType, long updateTime) {
        this.id = id;
        this.cacheJson = cacheJson;
        this.cacheType = cacheType;
        this.updateTime = updateTime;
    }

    public Cache() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCacheJson() {
        return this.cacheJson;
    }

    public void setCacheJson(String cacheJson) {
        this.cacheJson = cacheJson;
    }

    public String getCacheType() {
        return this.cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
