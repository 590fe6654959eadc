/*
 * Maps Cache objects to and from the CACHE table for greenDAO. Column order is fixed in four
 * places that follow the CREATE TABLE order: the Properties ordinals 0 to 3, the bind indexes 1 to
 * 4, and the cursor offsets 0 to 3 in both readEntity methods. Adding or moving a column therefore
 * means changing all of them together. The key is the SQLite row id, which is copied into the
 * entity after each insert.
 */
package com.jalrarex.assist.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHE", as greenDAO 3.2.2 generates it for the Cache entity.
 */
public class CacheDao extends AbstractDao<Cache, Long> {

    public static final String TABLENAME = "CACHE";

    /**
     * Properties of entity Cache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true argument marks the primary key, stored in column _id. The other columns are the
         * field names in upper case with underscores.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CacheJson = new Property(1, String.class, "cacheJson", false, "CACHE_JSON");
        public final static Property CacheType = new Property(2, String.class, "cacheType", false, "CACHE_TYPE");
        /**
         * The only primitive property, which is why it uses long.class and its column is NOT NULL.
         */
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public CacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CACHE_JSON\" TEXT," + // 1: cacheJson
                "\"CACHE_TYPE\" TEXT," + // 2: cacheType
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 3: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Cache entity) {
        // Cleared first because a null field is skipped rather than bound. Without clearing, the
        // statement could still carry a value from an earlier entity instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT column chooses the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cacheJson = entity.getCacheJson();
        if (cacheJson != null) {
            stmt.bindString(2, cacheJson);
        }
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(3, cacheType);
        }
        // Always bound, so an unset time is stored as 0, never NULL.
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Cache entity) {
        // Same binding for the platform statement type. The two overloads have to stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cacheJson = entity.getCacheJson();
        if (cacheJson != null) {
            stmt.bindString(2, cacheJson);
        }
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(3, cacheType);
        }
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a query on this table
        // alone. A NULL _id reads back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Cache readEntity(Cursor cursor, int offset) {
        // NULL text columns come back as null fields. updateTime needs no null check because its
        // column is NOT NULL.
        Cache entity = new Cache( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cacheJson
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cacheType
                cursor.getLong(offset + 3) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Cache entity, int offset) {
        // Fills an existing entity in place with the same column rules as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCacheJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCacheType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Cache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Cache entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Cache entity) {
        // Unlike getKey, this throws on a null entity. False means the entity was never stored or
        // its id was cleared.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
