/*
 * Upgrades the per-user database schema built by the greenDAO-generated DaoMaster. The UserBean
 * table depends on the old version: below 16 it is dropped and recreated, from 16 to 18 its rows
 * are migrated, and from 19 on it is left alone. The other twelve tables keep no data across any
 * upgrade; they are dropped and recreated from the current DAO definitions.
 */
package com.alrebex.center.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alrebex.center.privatedb.dao.AssetsBeanDao;
import com.alrebex.center.privatedb.dao.BalanceHomeBeanDao;
import com.alrebex.center.privatedb.dao.CouponBeanDao;
import com.alrebex.center.privatedb.dao.DaoMaster;
import com.alrebex.center.privatedb.dao.GroupPurchaseBeanDao;
import com.alrebex.center.privatedb.dao.MessageBeanDao;
import com.alrebex.center.privatedb.dao.PopupInfoBeanDao;
import com.alrebex.center.privatedb.dao.PrivateAdvertisementBeanDao;
import com.alrebex.center.privatedb.dao.PrivateCacheBeanDao;
import com.alrebex.center.privatedb.dao.PrivateDataCacheEntryBeanDao;
import com.alrebex.center.privatedb.dao.PrivateFundAssetDao;
import com.alrebex.center.privatedb.dao.SettingBeanDao;
import com.alrebex.center.privatedb.dao.TradeRecordBeanDao;
import com.alrebex.center.privatedb.dao.UserBeanDao;

import org.greenrobot.greendao.database.Database;

public class HDPrivateDBOpenHelper extends DaoMaster.OpenHelper {
    public HDPrivateDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 注意： 这里必须先处理UserBean表升级
        upgradeUserBeanTable(db, oldVersion);

        // Runs on every upgrade whatever oldVersion is. Going from 19 to 20, for example, still
        // empties these twelve tables while UserBean keeps its rows.
        dropNoMigrationTables(db, true);
        // ifNotExists false is enough because the drop just removed each table. The create and
        // drop lists must name the same DAOs, or a table would be dropped without being recreated.
        createNoMigrationTables(db, false);
    }

    /**
     * 处理UserBean表升级
     *
     * @param db
     * @param previousVer
     */
    private static void upgradeUserBeanTable(Database db, int previousVer) {
        // 版本低于16时直接删除表然后重建，低于19时迁移数据
        if (previousVer < 16) {
            // For example, oldVersion 15 discards every stored user, oldVersion 17 keeps rows
            // through MigrationHelper, and oldVersion 19 or later skips both.
            UserBeanDao.dropTable(db, true);
            UserBeanDao.createTable(db, false);
        } else if (previousVer < 19) {
            // Only the UserBean DAO class is passed, so only that table's rows are carried across.
            MigrationHelper.migrate(db, UserBeanDao.class);
        }
    }

    private static void createNoMigrationTables(Database db, boolean ifNotExists) {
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

    private static void dropNoMigrationTables(Database db, boolean ifExists) {
        AssetsBeanDao.dropTable(db, ifExists);
        SettingBeanDao.dropTable(db, ifExists);
        TradeRecordBeanDao.dropTable(db, ifExists);
        CouponBeanDao.dropTable(db, ifExists);
        MessageBeanDao.dropTable(db, ifExists);
        PrivateFundAssetDao.dropTable(db, ifExists);
        BalanceHomeBeanDao.dropTable(db, ifExists);
        PrivateDataCacheEntryBeanDao.dropTable(db, ifExists);
        GroupPurchaseBeanDao.dropTable(db, ifExists);
        PopupInfoBeanDao.dropTable(db, ifExists);
        PrivateAdvertisementBeanDao.dropTable(db, ifExists);
        PrivateCacheBeanDao.dropTable(db, ifExists);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Only delegates to the parent; no per-open setup happens here.
        super.onOpen(db);
    }
}
