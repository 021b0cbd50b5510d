/*
 * Builds and holds one DAO for each of the five entity types in the public database, all bound to
 * the Database passed to the constructor. The constructor clones each type's shared DaoConfig from
 * the supplied map and gives each clone an identity scope of the requested type. It then creates
 * each DAO from its clone and registers it under its entity class, so generic session operations
 * can find it. clear empties all five identity scopes at once, and the getters expose the DAOs
 * directly.
 */
package com.alrebex.center.publicdb.dao;

import com.alrebex.center.publicdb.bean.AdvertisementBean;
import com.alrebex.center.publicdb.bean.DataCacheEntryBean;
import com.alrebex.center.publicdb.bean.FloatingAdvertisementBean;
import com.alrebex.center.publicdb.bean.PublicCacheBean;
import com.alrebex.center.publicdb.bean.UserRecordBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userRecordBeanDaoConfig;
    private final DaoConfig dataCacheEntryBeanDaoConfig;
    private final DaoConfig advertisementBeanDaoConfig;
    private final DaoConfig floatingAdvertisementBeanDaoConfig;
    private final DaoConfig publicCacheBeanDaoConfig;

    private final UserRecordBeanDao userRecordBeanDao;
    private final DataCacheEntryBeanDao dataCacheEntryBeanDao;
    private final AdvertisementBeanDao advertisementBeanDao;
    private final FloatingAdvertisementBeanDao floatingAdvertisementBeanDao;
    private final PublicCacheBeanDao publicCacheBeanDao;

    /**
     * Each DAO class must have an entry in daoConfigMap; a missing entry makes get return null and
     * the clone call throw. Cloning keeps identity-scope state per session, so two sessions built
     * from one map do not share cached entities.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userRecordBeanDaoConfig = daoConfigMap.get(UserRecordBeanDao.class).clone();
        // This must run before the DAO is built from this config, because the DAO takes its
        // identity scope from the config it receives.
        userRecordBeanDaoConfig.initIdentityScope(type);

        dataCacheEntryBeanDaoConfig = daoConfigMap.get(DataCacheEntryBeanDao.class).clone();
        dataCacheEntryBeanDaoConfig.initIdentityScope(type);

        advertisementBeanDaoConfig = daoConfigMap.get(AdvertisementBeanDao.class).clone();
        advertisementBeanDaoConfig.initIdentityScope(type);

        floatingAdvertisementBeanDaoConfig = daoConfigMap.get(FloatingAdvertisementBeanDao.class).clone();
        floatingAdvertisementBeanDaoConfig.initIdentityScope(type);

        publicCacheBeanDaoConfig = daoConfigMap.get(PublicCacheBeanDao.class).clone();
        publicCacheBeanDaoConfig.initIdentityScope(type);

        userRecordBeanDao = new UserRecordBeanDao(userRecordBeanDaoConfig, this);
        dataCacheEntryBeanDao = new DataCacheEntryBeanDao(dataCacheEntryBeanDaoConfig, this);
        advertisementBeanDao = new AdvertisementBeanDao(advertisementBeanDaoConfig, this);
        floatingAdvertisementBeanDao = new FloatingAdvertisementBeanDao(floatingAdvertisementBeanDaoConfig, this);
        publicCacheBeanDao = new PublicCacheBeanDao(publicCacheBeanDaoConfig, this);

        // Registration ties each entity class to its DAO; without it, a session-level call given
        // an entity of that class could not locate a DAO.
        registerDao(UserRecordBean.class, userRecordBeanDao);
        registerDao(DataCacheEntryBean.class, dataCacheEntryBeanDao);
        registerDao(AdvertisementBean.class, advertisementBeanDao);
        registerDao(FloatingAdvertisementBean.class, floatingAdvertisementBeanDao);
        registerDao(PublicCacheBean.class,publicCacheBeanDao);
    }
    
    /**
     * Drops the cached entities from every identity scope, so later loads read from the database
     * again; entity objects already handed out are left unchanged.
     */
    public void clear() {
        userRecordBeanDaoConfig.clearIdentityScope();
        dataCacheEntryBeanDaoConfig.clearIdentityScope();
        advertisementBeanDaoConfig.clearIdentityScope();
        floatingAdvertisementBeanDaoConfig.clearIdentityScope();
        publicCacheBeanDaoConfig.clearIdentityScope();
    }

    public UserRecordBeanDao getUserRecordBeanDao() {
        return userRecordBeanDao;
    }

    public DataCacheEntryBeanDao getDataCacheEntryBeanDao() {
        return dataCacheEntryBeanDao;
    }

    public AdvertisementBeanDao getAdvertisementBeanDao() {
        return advertisementBeanDao;
    }

    public FloatingAdvertisementBeanDao getFloatingAdvertisementBeanDao() {
        return floatingAdvertisementBeanDao;
    }

    public PublicCacheBeanDao getPublicCacheBeanDao() {
        return publicCacheBeanDao;
    }

}
