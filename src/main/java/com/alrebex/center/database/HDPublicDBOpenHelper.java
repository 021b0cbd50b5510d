/*
 * Upgrades the public database schema built by the greenDAO-generated DaoMaster. None of its five
 * tables migrate data. An upgrade from a version below 16 drops and recreates all five; an upgrade
 * from 16 or later leaves schema and rows untouched.
 */
package com.alrebex.center.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alrebex.center.publicdb.dao.AdvertisementBeanDao;
import com.alrebex.center.publicdb.dao.DaoMaster;
import com.alrebex.center.publicdb.dao.DataCacheEntryBeanDao;
import com.alrebex.center.publicdb.dao.FloatingAdvertisementBeanDao;
import com.alrebex.center.publicdb.dao.PublicCacheBeanDao;
import com.alrebex.center.publicdb.dao.UserRecordBeanDao;

import org.greenrobot.greendao.database.Database;

public class HDPublicDBOpenHelper extends DaoMaster.OpenHelper {
    public HDPublicDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // For example, oldVersion 12 to any newer version empties all five tables, while
        // oldVersion 16 to 17 runs nothing here.
        if (oldVersion < 16) {
            dropNoMigrationTables(db, true);
            createNoMigrationTables(db, false);
        }
    }

    private static void createNoMigrationTables(Database db, boolean ifNotExists) {
        UserRecordBeanDao.createTable(db, ifNotExists);
        DataCacheEntryBeanDao.createTable(db, ifNotExists);
        AdvertisementBeanDao.createTable(db, ifNotExists);
        FloatingAdvertisementBeanDao.createTable(db, ifNotExists);
        PublicCacheBeanDao.createTable(db, ifNotExists);
    }

    /**
     * ifExists true keeps tables missing from the old schema from aborting the upgrade. The later
     * create passes false because each table was just removed.
     */
    private static void dropNoMigrationTables(Database db, boolean ifExists) {
        UserRecordBeanDao.dropTable(db, ifExists);
        DataCacheEntryBeanDao.dropTable(db, ifExists);
        AdvertisementBeanDao.dropTable(db, ifExists);
        FloatingAdvertisementBeanDao.dropTable(db, ifExists);
        PublicCacheBeanDao.dropTable(db, ifExists);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
