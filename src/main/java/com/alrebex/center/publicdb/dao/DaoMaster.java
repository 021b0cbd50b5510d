package com.alrebex.center.publicdb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.alrebex.rooban.tools.log.HDLogger;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 16) for the shared public database: knows every DAO of
 * DaoSession and creates their tables in a new database. Upgrades from older versions are done
 * by HDPublicDBOpenHelper.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * 16 is the newest version HDPublicDBOpenHelper's upgrade knows: below 16 every table is
     * recreated, and it has no step for any later version.
     */
    public static final int SCHEMA_VERSION = 16;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserRecordBeanDao.createTable(db, ifNotExists);
        DataCacheEntryBeanDao.createTable(db, ifNotExists);
        AdvertisementBeanDao.createTable(db, ifNotExists);
        FloatingAdvertisementBeanDao.createTable(db, ifNotExists);
        PublicCacheBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO that DaoSession builds needs its config here, or the session's
        // daoConfigMap.get(..).clone() throws NullPointerException.
        registerDaoClass(UserRecordBeanDao.class);
        registerDaoClass(DataCacheEntryBeanDao.class);
        registerDaoClass(AdvertisementBeanDao.class);
        registerDaoClass(FloatingAdvertisementBeanDao.class);
        registerDaoClass(PublicCacheBeanDao.class);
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
