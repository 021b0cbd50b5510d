package com.alrebex.center.privatedb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.alrebex.rooban.tools.log.HDLogger;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 19) for the encrypted per-user database: knows every DAO of
 * DaoSession and creates their tables in a new database. Upgrades from older versions are done
 * by HDPrivateDBOpenHelper.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * 19 is the newest version HDPrivateDBOpenHelper's upgrade branches know: below 16 the user
     * table is recreated, from 16 to 18 its rows are migrated.
     */
    public static final int SCHEMA_VERSION = 19;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserBeanDao.createTable(db, ifNotExists);
        AssetsBeanDao.createTable(db, ifNotExists);
        SettingBeanDao.createTable(db, ifNotExists);
        TradeRecordBeanDao.createTable(db, ifNotExists);
        CouponBeanDao.createTable(db, ifNotExists);
        MessageBeanDao.createTable(db, ifNotExists);
        PrivateFundAssetDao.createTable(db, ifNotExists);
        BalanceHomeBeanDao.createTable(db, ifNotExists);
        PrivateDataCacheEntryBeanDao.createTable(db, ifNotExists);
        GroupPurchaseBeanDao.createTable(db, ifNotExists);
        PopupInfoBeanDao.createTable(db, ifNotExists);
        PrivateAdvertisementBeanDao.createTable(db, ifNotExists);
        PrivateCacheBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO that DaoSession builds needs its config here, or the session's
        // daoConfigMap.get(..).clone() throws NullPointerException.
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(AssetsBeanDao.class);
        registerDaoClass(SettingBeanDao.class);
        registerDaoClass(TradeRecordBeanDao.class);
        registerDaoClass(CouponBeanDao.class);
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(PrivateFundAssetDao.class);
        registerDaoClass(BalanceHomeBeanDao.class);
        registerDaoClass(PrivateDataCacheEntryBeanDao.class);
        registerDaoClass(GroupPurchaseBeanDao.class);
        registerDaoClass(PopupInfoBeanDao.class);
        registerDaoClass(PrivateAdvertisementBeanDao.class);
        registerDaoClass(PrivateCacheBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; subclasses
     * supply onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            HDLogger.i("greenDAO: Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
}
