/*
 * Holds the session's one CacheDao over an already opened database. The DAO is built from the
 * configuration that the master registered for CacheDao.
 */
package com.jalrarex.assist.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The DAOs of one session over the cache database (see DaoMaster). */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cacheDaoConfig;

    private final CacheDao cacheDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned before its identity scope is set, so each session keeps its own cache of loaded
        // entities instead of sharing one.
        cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);

        cacheDao = new CacheDao(cacheDaoConfig, this);

        // Registered by entity class, so the session's generic insert, load and delete calls reach
        // this DAO.
        registerDao(Cache.class, cacheDao);
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }
}
