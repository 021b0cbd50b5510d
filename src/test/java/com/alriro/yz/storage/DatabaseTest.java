package com.alriro.yz.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrebex.center.database.HDPrivateDatabaseHelper;
import com.alrebex.center.datacache.HDTemporaryStorage;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.privatedb.dao.DaoSession;
import com.alrebex.center.privatedb.dao.UserBeanDao;
import com.alriro.yz.host.HDHostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's databases as its start-up and its helpers open them: public key-value store, per-user private DB, upgrade. */
@RunWith(HDHostRunner.class)
public class DatabaseTest {

    @Test
    public void publicAndPrivateDatabasesStoreAndReadRows() {
        HDTemporaryStorage storage = HDTemporaryStorage.sharedInstance();
        assertTrue(storage.put("currentCity", "北京"));
        assertTrue(storage.put("currentCity", "上海"));
        assertEquals("上海", storage.get("currentCity"));
        assertNull(storage.get("absent"));

        HDPrivateDatabaseHelper helper = HDPrivateDatabaseHelper.sharedInstance();
        assertTrue(helper.openDatabase("M0001", "key-1"));
        UserBean user = new UserBean();
        user.setMemberNo("M0001");
        user.setToken("t1");
        ((DaoSession) helper.getDaoSession()).getUserBeanDao().insertOrReplaceInTx(user);
        UserBean read = ((DaoSession) helper.getDaoSession()).getUserBeanDao().queryBuilder()
                .where(UserBeanDao.Properties.MemberNo.eq("M0001")).unique();
        assertEquals("t1", read.getToken());
        helper.closeDatabase();
    }

    /** A private DB of schema 17 keeps its users through the upgrade (MigrationHelper); one of 15 starts empty. */
    @Test
    public void upgradeKeepsUsersFrom17AndDropsThemBelow16() {
        for (int version : new int[]{17, 15}) {
            String member = "M" + version;
            String name = HDPrivateDatabaseHelper.getDBPath(member);
            new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE \"user\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"MEMBER_NO\" TEXT, \"TOKEN\" TEXT, \"OLD_FIELD\" TEXT)");
                    db.execSQL("INSERT INTO \"user\" (MEMBER_NO, TOKEN, OLD_FIELD) VALUES ('" + member + "', 'old', 'x')");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase().close();
            HDPrivateDatabaseHelper helper = HDPrivateDatabaseHelper.sharedInstance();
            assertTrue(helper.openDatabase(member, "k"));
            long users = ((DaoSession) helper.getDaoSession()).getUserBeanDao().count();
            assertEquals(version == 17 ? 1 : 0, users);
            helper.closeDatabase();
        }
    }
}
