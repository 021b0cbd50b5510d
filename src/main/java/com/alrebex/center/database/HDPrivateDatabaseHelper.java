/*
 * Holds the single encrypted database connection for one member at a time. The constructor blocks
 * until HDDBInitializer has loaded the SQLCipher libraries, so the first sharedInstance call can
 * stall. openDatabase moves any legacy file into the databases directory, opens it with the key
 * through HDPrivateDBOpenHelper and records memberNo. getDaoSession, rekey and closeDatabase then
 * work on that open handle. The file name is "wallet_" plus the MD5 hash of memberNo, so a member
 * maps to one fixed file.
 */
package com.alrebex.center.database;

import android.text.TextUtils;

import com.alrebex.center.privatedb.dao.DaoMaster;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tag.HDRuntimeException;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.md5.HDMd5Hash;
import com.alrebex.rooban.tools.test.HDAssert;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * 私有数据库管理
 */
public class HDPrivateDatabaseHelper {
    private AbstractDaoMaster daoMaster = null;
    private Database db;
    private String memberNo = null;
    private static HDPrivateDatabaseHelper s_instance;

    private static final String DevelopEvent_PrivateDBOpenFail = "DevelopEvent_PrivateDBOpenFail";

    private HDPrivateDatabaseHelper() {
        HDDBInitializer.sharedInstance().waitDbReady(HDBaseApp.getAppContext());
    }

    public static synchronized HDPrivateDatabaseHelper sharedInstance() {
        if (s_instance == null) {
            s_instance = new HDPrivateDatabaseHelper();
        }

        return s_instance;
    }

    public synchronized boolean openDatabase(String memberNo, String key) {
        if (TextUtils.isEmpty(memberNo)) {
            throw new IllegalArgumentException("UserId can not be null!");
        }

        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Password can not be null!");
        }

        // If any database is already open, this returns true without comparing memberNo. Switching
        // to another member needs closeDatabase first.
        if (isDbOpened()) {
            HDLogger.w("database already opened:" + memberNo);
            return true;
        }

        // 迁移数据库文件
        moveOlderDBFileIfNecessary(memberNo);

        try {
            HDPrivateDBOpenHelper devOpenHelper = new HDPrivateDBOpenHelper(HDBaseApp.getAppContext(),
                    getDBName(memberNo), null);
            // 加密数据库
            db = devOpenHelper.getEncryptedWritableDb(key);
            if (db != null) {
                HDLogger.d("private db opened!");
                this.memberNo = memberNo;
            } else {
                // A null handle leaves memberNo unset, so the final isDbOpened makes the method
                // return false.
                HDAssert.assertTrue("Open private db failed:" + memberNo, false);
            }
        } catch (Throwable ex) {
            HDLogger.e("Opening private db throw exception:" + memberNo);
            HDLogger.e(ex.getMessage());

            HDQYSystem.reportStackMessage(ex.getMessage(), DevelopEvent_PrivateDBOpenFail);

            // Any throwable is reported and swallowed. clean resets all three fields, so a later
            // call starts again from an empty state.
            clean();
        }

        return isDbOpened();
    }

    @Override
    protected void finalize() throws Throwable {
        // Fires an assertion if the singleton is ever finalized, since s_instance should keep it
        // reachable for the life of the process.
        HDAssert.assertTrue("单例被释放, 请保留现场", false);
        super.finalize();
    }

    public synchronized void removeDBFile(String memberNo) {
        String storePath = getDBPath(memberNo);
        File f = new File(storePath);

        if (f.exists()) {
            // Closes whichever database is open, even one for another member, before the file is
            // deleted.
            closeDatabase();
            boolean flag = f.delete();
            if (!flag) {
                HDAssert.assertTrue("Delete private db failed.", false);
            }
        }
    }

    public static String getDBPath(String memberNo) {
        return HDBaseApp.getContext().getDatabasePath(getDBName(memberNo)).getPath();
    }

    private static String getDBName(String memberNo) {
        return "wallet_" + HDMd5Hash.generate(memberNo);
    }

    /**
     * 从老版本的安装，统一使用数据库存放路径
     *
     * @param userMemberNo
     */
    private void moveOlderDBFileIfNecessary(String userMemberNo) {
        String dbName = getDBName(userMemberNo);
        // The legacy location is the files directory; the new location comes from getDatabasePath.
        // Both use the same hashed name.
        String oldDBPath = HDBaseApp.getContext().getFilesDir() + File.separator + dbName;
        File oldDBFile = new File(oldDBPath);

        File newDBFile = new File(getDBPath(userMemberNo));
        // The move happens only when the new file is absent, so an existing database there is
        // never overwritten. A failed rename only asserts, and opening then goes on at the new
        // path.
        if (oldDBFile.exists() && !newDBFile.exists()) {
            newDBFile.getParentFile().mkdirs();
            boolean flag = oldDBFile.renameTo(newDBFile);

            if (!flag) {
                HDAssert.assertTrue("Move db failed," + oldDBPath + "," + newDBFile.getPath(), false);
            }
        }
    }

    public synchronized AbstractDaoSession getDaoSession() {
        if (!isDbOpened()) {
            throw new HDRuntimeException("db not opened!");
        }

        if (daoMaster == null) {
            // Built once per opened database and reset by clean, so a reopened database gets a new
            // DaoMaster.
            daoMaster = new DaoMaster(db);
        }

        // 注意：该方法每次都返回新Session会话对象
        return daoMaster.newSession();
    }

    public synchronized String getMemberNo() {
        // 获取当前数据库MemberNo
        return memberNo;
    }

    private void clean() {
        db = null;
        daoMaster = null;
        memberNo = null;
    }

    /**
     * rekey
     */
    public synchronized void rekey(String pwd) {
        ((SQLiteDatabase) db.getRawDatabase()).changePassword(pwd);
    }

    public synchronized void closeDatabase() {
        if (isDbOpened()) {
            db.close();
            HDLogger.d("private db closed!");
        }

        clean();
    }

    public synchronized boolean isDbOpened() {
        // Needs both a non-null handle and an open raw SQLCipher connection, so a handle closed
        // elsewhere counts as not opened.
        if (db != null && ((SQLiteDatabase) db.getRawDatabase()).isOpen()) {
            return true;
        }

        return false;
    }
}
