/*
 * Manages one encrypted greenDAO connection to the public database for the main process.
 * sharedInstance lazily builds the singleton. Its constructor waits for HDDBInitializer and then
 * opens the database on a background thread. getDaoSession restarts that opener if needed and
 * polls until the connection is open, then lazily builds the DaoMaster and hands out a new session
 * on each call. If opening fails, the file is deleted, the fields are reset through clean and the
 * app exits through HDExitUtils. closeDatabase also calls clean, so the next getDaoSession reopens
 * the database.
 */
package com.alrebex.center.database;

import android.os.Looper;
import android.util.Log;

import com.alrebex.center.publicdb.dao.DaoMaster;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.lifecycle.HDExitUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.md5.HDMd5Hash;
import com.alrebex.rooban.tools.test.HDAssert;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * 公共数据库连接管理.
 */
@SuppressWarnings("unused")
public class HDPublicDatabaseHelper
{
    /**
     * Created lazily inside the class-locked sharedInstance, and only when called from the main
     * process.
     */
    private static HDPublicDatabaseHelper s_instance; //单例
    /**
     * Volatile because the opener thread writes it while getDaoSession polls it from other
     * threads.
     */
    private volatile Database db;
    /**
     * Built from db on the first getDaoSession after an open, and nulled by clean so that a
     * reopened connection gets a new master.
     */
    private AbstractDaoMaster daoMaster = null;
    /**
     * The hashed name is used both for the current path in the databases directory and for the
     * legacy path in the files directory.
     */
    private static final String DBNAME = HDMd5Hash.generate("HDPublicDB"); //保持原来的名字生成方法
    /**
     * Passphrase handed to getEncryptedReadableDb when the connection is opened.
     */
    private static final String DBKEY = "YOUR_DB_KEY";
    /**
     * Set once the open thread is started so that later calls do not start another opener. clean
     * resets it, so a later getDaoSession starts a new opener.
     */
    private boolean threadStart = false; //线程启动标志

    //构造函数
    private HDPublicDatabaseHelper()
    {
        //在其他线程中打开数据
        startDBOpenThread();
    }


    /**
     * 公共数据库获取接口, 单例
     * <p>
     * 本函数是线程安全的. 可在任意线程使用.
     *
     * @return 返回实例。如果不在主进程则返回NULL
     */
    public synchronized static HDPublicDatabaseHelper sharedInstance()
    {
        /* 本方法只允许在主进程中调用 */
        if (!HDBaseApp.isMain())
        {
            // Outside the main process the assertion fires and callers receive null, so callers
            // must handle a null helper.
            HDAssert.assertTrue("just run in main porcess", false);
            return null;
        }

        // Access off the main thread still proceeds; the current stack is only reported as an
        // error message.
        if(!isMainThread()) {
            StringBuilder stackLog = new StringBuilder();
            stackLog.append("Sub-thread public db access;");
            stackLog.append("Stack = ").append(Log.getStackTraceString(new Throwable())).append(".");
            HDQYSystem.reportErrorMsg(stackLog.toString());
        }

        if (s_instance == null)
        {
            s_instance = new HDPublicDatabaseHelper();
        }
        return s_instance;
    }

    /**
     * 启动线程打开数据库
     */
    public void startDBOpenThread(){
        //等待数据库就绪
        HDDBInitializer.sharedInstance().waitDbReady(HDBaseApp.getAppContext());

        // Skips when the connection is open or an opener has been started, so the constructor's
        // call and later getDaoSession calls do not each spawn a thread while one is pending.
        if(!isDbOpened() && !threadStart){
            //在其他线程中打开数据
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The boolean result is ignored; getDaoSession learns of success only by
                    // polling isDbOpened.
                    openDatabase();
                }
            });
            //如果两次两程return没有顺序之分.客户端不期望单例二次构建,所以此处不加同步
            threadStart = true;
            //启动线程
            thread.start();
        }
    }

    //析构函数
    @Override
    protected void finalize() throws Throwable
    {
        // The instance is kept by a static field, so reaching finalize means the singleton was
        // released, and the assertion flags that.
        HDAssert.assertTrue("单例被释放, 请保留现场", false);
        super.finalize();
    }

    /**
     * 删除数据库文件方法.
     */
    public synchronized void removeDatabase()
    {
        //判断数据库文件是否存在,如果存在则删除掉
        File dbFile = new File(getDBPath());
        // When no file exists nothing is closed or deleted.
        if (dbFile.exists())
        {
            //先关闭数据库
            if (isDbOpened())
            {
                // Closes before deleting, and closeDatabase also runs clean, so the next
                // getDaoSession opens a new file.
                closeDatabase();
            }
            //删除数据库
            dbFile.delete();
        }
    }

    /**
     * 打开数据库.
     */
    private boolean openDatabase()
    {
        if (isDbOpened())
        {
            HDLogger.w("Public database already opened!");
            return true;
        }

        //地址调整
        moveOlderDBFileIfNecessary();

        try
        {
            // The helper is built from the hashed name; any failure from here to execSQL lands in
            // the catch below.
            HDPublicDBOpenHelper helper = new HDPublicDBOpenHelper(HDBaseApp.getAppContext(), DBNAME, null);
            //创建临时存放目录
            File tmpFile = HDBaseApp.getContext().getDatabasePath("main");
            if (!tmpFile.exists())
            {
                tmpFile.mkdir();
            }
            // The absolute path is placed inside single quotes so that SQLite writes its temporary
            // files there once the statement runs on the new connection.
            String sql = "PRAGMA temp_store_directory = '" + tmpFile.getAbsolutePath() + "'";
            //打开数据库
            db = helper.getEncryptedReadableDb(DBKEY);
            db.execSQL(sql);
            if (null != db)
            {
                HDLogger.d("public db open!");
            }
        }
        catch (Throwable ex)
        {
            // Logs, reports, deletes the file and resets state, then exits, so the process does
            // not go on without a public database.
            HDLogger.e("Can't open public db:" + DBNAME);
            HDLogger.e(ex.getMessage());
            HDQYSystem.reportErrorMsg("Open public db fail:" + ex.getMessage());
            // 清除数据缓存并退出
            removeDatabase();
            // Resets threadStart along with db and daoMaster.
            clean();
            HDExitUtils exitUtils = new HDExitUtils();
            exitUtils.exitInPeace();
        }
        // Returns false after the failure path, because clean has already nulled db.
        return isDbOpened();
    }

    /**
     * 数据库是否已打开
     *
     * @return 是否已打开
     */
    public boolean isDbOpened()
    {
        // Casts the raw handle to SQLCipher's SQLiteDatabase; a connection that exists but is
        // closed counts as not opened.
        return null != db && ((SQLiteDatabase) (db.getRawDatabase())).isOpen();
    }

    /**
     * Moves the database from the files directory to the databases directory only when the old
     * file exists and the new one does not, so an existing new file is never overwritten.
     */
    private void moveOlderDBFileIfNecessary()
    {
        String olderDBPath = HDBaseApp.getContext().getFilesDir() + File.separator + DBNAME;
        File olderDBFile = new File(olderDBPath);
        File newDBFile = new File(getDBPath());

        if(olderDBFile.exists() && !newDBFile.exists())
        {
            // The rename needs the parent directory to exist.
            newDBFile.getParentFile().mkdirs();
            boolean renameFlag = olderDBFile.renameTo(newDBFile);
            if (!renameFlag)
            {
                // A failed rename only asserts; openDatabase then goes on and opens the file at
                // the new path.
                HDAssert.assertTrue("Move db failed,"+ olderDBPath +
                        ","+newDBFile.getPath(),false);
            }
        }
    }

    private static String getDBPath()
    {
        return HDBaseApp.getContext().getDatabasePath(DBNAME).getPath();
    }


    /**
     * Polls every 10 ms with no timeout, releasing the instance lock while it waits. After an
     * interrupt polling goes on, and the flag is restored once the database is open.
     */
    public synchronized AbstractDaoSession getDaoSession()
    {
        // Restarts an opener when needed, for example after closeDatabase has cleared threadStart.
        startDBOpenThread();
        boolean interrupted = false;
        while (!isDbOpened())
        {
            try
            {
                // Uses wait rather than sleep so the instance lock is released. The opener's
                // failure path needs that lock because removeDatabase and closeDatabase are
                // synchronized.
                wait(10);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                interrupted = true;
            }
        }
        if (interrupted)
        {
            // Restores the interrupt status only after the loop ends, so a caller that was
            // interrupted still sees the flag.
            Thread.currentThread().interrupt();
        }
        HDAssert.assertTrue(isDbOpened());
        // A single DaoMaster is kept per open connection.
        if (null == daoMaster)
        {
            daoMaster = new DaoMaster(db);
        }
        // Each call returns a new session, so callers do not share a session identity cache.
        return daoMaster.newSession();
    }

    private void clean()
    {
        db = null;
        daoMaster = null;
        threadStart = false;
    }

    /**
     * 判断是否在主线程.
     *
     * @return 是否在主线程
     */
    private static boolean isMainThread()
    {
        // True only on the thread that owns the main Looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 关闭数据连接.
     */
    public synchronized void closeDatabase()
    {
        if (isDbOpened())
        {
            db.close();
            HDLogger.d("public db closed!");
        }
        //数据清理
        clean();
    }
}
