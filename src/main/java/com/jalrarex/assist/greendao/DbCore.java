/*
 * init must run before the first getDaoSession call, because the database helper is built from the
 * context it stores. Every later call returns the same session.
 */
package com.jalrarex.assist.greendao;

import android.content.Context;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * greenDAO 数据库入口: init 记下 Context, 首次取 DaoSession 时打开数据库.
 */
public class DbCore {

    private static final String DB_NAME = "assist_cache.db";

    private static Context context;
    private static DaoSession daoSession;

    public static void init(Context ctx) {
        // Keeps the application context, so the static field does not hold on to an Activity.
        context = ctx.getApplicationContext();
    }

    /**
     * Synchronized, so two threads asking at the same time open the database only once.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(context, DB_NAME).getWritableDb()).newSession();
        }
        return daoSession;
    }

    /** 在日志里输出 QueryBuilder 生成的 SQL 与参数 */
    public static void enableQueryBuilderLog() {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }
}
