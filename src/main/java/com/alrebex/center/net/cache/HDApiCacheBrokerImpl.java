/*
 * Stores and reads API JSON responses in two DAO tables, one in a public database and one in a
 * private database. Rows are looked up by the protocol's identity and tagged with the operation
 * name and the app versionCode. A read returns the stored JSON only when the row's version matches
 * the running versionCode; otherwise every row with that operation name is deleted and null is
 * returned. Write failures go through filterMemoryFull, which reports free storage and asserts
 * unless the error is a full disk or an unopenable file. Each overridden method asserts that its
 * database is open and does nothing when it is not.
 */
package com.alrebex.center.net.cache;

import android.os.Build;
import android.text.TextUtils;

import com.alrebex.center.database.HDPrivateDatabaseHelper;
import com.alrebex.center.database.HDPublicDatabaseHelper;
import com.alrebex.center.privatedb.bean.PrivateCacheBean;
import com.alrebex.center.privatedb.dao.PrivateCacheBeanDao;
import com.alrebex.center.publicdb.bean.PublicCacheBean;
import com.alrebex.center.publicdb.dao.DaoSession;
import com.alrebex.center.publicdb.dao.PublicCacheBeanDao;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.net.base.api.cache.HDApiCacheBroker;
import com.alrebex.rooban.tools.storage.HDStorageUtils;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.List;

import org.json.JSONObject;

/**
 * 缓存内容带有写入时的版本号
 * 读取时如果版本号相同，返回缓存内容
 * 如果版本号不同，会删除缓存
 */
public class HDApiCacheBrokerImpl extends HDApiCacheBroker
{
    /**
     * Passed to reportDebugMessage so that private-database and public-database failures are
     * reported under separate event ids.
     */
    private static final String EVENT_ID_PRIVATE = "DB_PRI_Error";//私有库
    private static final String EVENT_ID_PUBLIC = "DB_PUB_Error";//公有库

    /**
     * Returns null when the database is closed, when no row has this identity, when the query
     * throws, or when the version check fails; only a matching version yields the stored JSON.
     */
    @Override
    protected String readPublicCache(String apinIdentity, String operation)
    {
        String result = null;

        // The assertion runs before the if, so a closed database is flagged through HDAssert but
        // is still handled below by returning null.
        HDAssert.assertTrue("CntRdPubDB:" + operation, HDPublicDatabaseHelper.sharedInstance().isDbOpened());

        if (HDPublicDatabaseHelper.sharedInstance().isDbOpened()) {//数据库正常开启
            PublicCacheBeanDao dao = getPublicDao();

            PublicCacheBean readback = null;
            try {
                readback = dao.queryBuilder().where(PublicCacheBeanDao.Properties.Identity.eq(apinIdentity)).build().unique();
                if (readback == null){
                    return result;//当前参数下返回的就是null
                }
            } catch (Throwable e) {
                e.printStackTrace();
                HDAssert.assertTrue("RdPubCh :" + operation + e.getMessage(), false);

                return result;
            }


            // Example: a row written while versionCode was 57 and read after an upgrade to 58
            // compares "57" with "58" and is treated as stale; a null or empty version is also
            // treated as stale.
            String versionName = readback.getVersionName();//版本号,返回Null，则说明是脏数据,没有写入数据库
            if (!TextUtils.isEmpty(versionName) && versionName.equalsIgnoreCase(String.valueOf(HDQYSystem.getVersionInfo("versionCode")))) {
                result = readback.getJson();
            } else {//版本号不存在或已更新,需要删除数据库中数据
                // The delete is by operation name rather than identity, so every cached row for
                // this operation is dropped, not just the one that was read; this call still
                // returns null.
                delPublicCache(operation);
            }

        }

        return result;
    }

    /**
     * Same flow as readPublicCache, run against the private database and its DAO.
     */
    @Override
    protected String readPrivateCache(String apinIdentity, String operation)
    {
        String result = null;

        HDAssert.assertTrue("Uncancelled cached api:" + operation, HDPrivateDatabaseHelper.sharedInstance().isDbOpened());
        if (HDPrivateDatabaseHelper.sharedInstance().isDbOpened()) {
            PrivateCacheBeanDao dao = getPrivateDao();

            PrivateCacheBean readback = null;
            try {
                readback = dao.queryBuilder().where(PrivateCacheBeanDao.Properties.Identity.eq(apinIdentity)).build().unique();
                if (readback == null){
                    return result;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                HDAssert.assertTrue("RdPriCh: " + operation + e.getMessage(), false);

                return result;
            }


            String versionName = readback.getVersionName();
            if (!TextUtils.isEmpty(versionName) && versionName.equalsIgnoreCase(String.valueOf(HDQYSystem.getVersionInfo("versionCode")))) {
                result = readback.getJson();
            } else {
                delPrivateCache(operation);
            }

        }

        return result;
    }

    /**
     * Casts the helper's session to the public package's DaoSession to reach the public cache
     * table.
     */
    private PublicCacheBeanDao getPublicDao()
    {
        return ((DaoSession) (HDPublicDatabaseHelper.sharedInstance().getDaoSession())).getPublicCacheBeanDao();
    }

    private PrivateCacheBeanDao getPrivateDao()
    {
        // Both database packages define a class named DaoSession, so the private one is written
        // with its full name here.
        return ((com.alrebex.center.privatedb.dao.DaoSession) HDPrivateDatabaseHelper.sharedInstance().getDaoSession()).getPrivateCacheBeanDao();
    }

    /**
     * Builds a new row from the protocol's identity, the operation name and the current
     * versionCode, so later reads accept it only while the app version stays the same.
     * insertOrReplaceInTx writes it in a transaction; on failure the error is reported under
     * EVENT_ID_PUBLIC, and then filterMemoryFull decides whether to assert.
     */
    @Override
    protected void writePublicCache(IHDProtocol protocol, JSONObject result)
    {
        HDAssert.assertTrue("db closed:" + protocol.getOperation(), HDPublicDatabaseHelper.sharedInstance().isDbOpened());

        if (HDPublicDatabaseHelper.sharedInstance().isDbOpened()) {
            PublicCacheBeanDao dao = getPublicDao();
            PublicCacheBean cacheBean = new PublicCacheBean();
            cacheBean.setIdentity(protocol.apiIdentity());
            cacheBean.setJson(result.toString());
            cacheBean.setName(protocol.getOperation());
            // This stored value is what readPublicCache compares against the running versionCode.
            cacheBean.setVersionName(String.valueOf(HDQYSystem.getVersionInfo("versionCode")));
            try {
                dao.insertOrReplaceInTx(cacheBean);
            } catch (Throwable e) {
                String op = protocol.getOperation();
                HDQYSystem.reportDebugMessage("#" + e.getMessage() + ":" + op, EVENT_ID_PUBLIC);

                filterMemoryFull(e,op,EVENT_ID_PUBLIC," WPubC");
            }

        }
    }

    /**
     * Mirrors writePublicCache for the private database, reporting failures under
     * EVENT_ID_PRIVATE.
     */
    @Override
    protected void writePrivateCache(IHDProtocol protocol, JSONObject result)
    {
        HDAssert.assertTrue("db closed:" + protocol.getOperation(), HDPrivateDatabaseHelper.sharedInstance().isDbOpened());

        if (HDPrivateDatabaseHelper.sharedInstance().isDbOpened()) {
            PrivateCacheBeanDao dao = getPrivateDao();
            PrivateCacheBean cacheBean = new PrivateCacheBean();
            cacheBean.setIdentity(protocol.apiIdentity());
            cacheBean.setJson(result.toString());
            cacheBean.setName(protocol.getOperation());
            cacheBean.setVersionName(String.valueOf(HDQYSystem.getVersionInfo("versionCode")));

            try {
                dao.insertOrReplaceInTx(cacheBean);
            } catch (Throwable e) {
                String op = protocol.getOperation();
                HDQYSystem.reportDebugMessage("#" + e.getMessage() + ":" + op, EVENT_ID_PRIVATE);

                filterMemoryFull(e,op,EVENT_ID_PRIVATE," WPriC");

            }

        }
    }

    /**
     * A null or empty operation does nothing. Otherwise every row whose Name equals operation is
     * removed in one transaction, and an empty result skips the delete.
     */
    @Override
    protected void delPublicCache(String operation)
    {
        if (!TextUtils.isEmpty(operation)) {
            HDAssert.assertTrue("Del cache after public db closed:" + operation, HDPublicDatabaseHelper.sharedInstance().isDbOpened());

            if (HDPublicDatabaseHelper.sharedInstance().isDbOpened()) {//数据库正常开启

                PublicCacheBeanDao dao = getPublicDao();
                try {
                    List<PublicCacheBean> listRet = dao.queryBuilder().where(PublicCacheBeanDao.Properties.Name.eq((operation))).build().list();
                    if (listRet != null && listRet.size() > 0) {
                        dao.deleteInTx(listRet);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();

                    HDQYSystem.reportDebugMessage("del " + e.getMessage(), EVENT_ID_PUBLIC);
                    HDAssert.assertTrue(operation + ": delPublicCache", false);
                }

            }

        }
    }

    /**
     * Mirrors delPublicCache for the private database, except that a failure is only printed and
     * asserted, not sent to reportDebugMessage.
     */
    @Override
    protected void delPrivateCache(String operation)
    {
        if (!TextUtils.isEmpty(operation)) {
            HDAssert.assertTrue("Del cache after private db closed:" + operation, HDPrivateDatabaseHelper.sharedInstance().isDbOpened());

            if (HDPrivateDatabaseHelper.sharedInstance().isDbOpened()) {//正常链接

                PrivateCacheBeanDao dao = getPrivateDao();
                try {
                    List<PrivateCacheBean> listRet = dao.queryBuilder().where(PrivateCacheBeanDao.Properties.Name.eq((operation))).build().list();
                    if (listRet != null && listRet.size() > 0) {
                        dao.deleteInTx(listRet);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();

                    HDAssert.assertTrue(operation + ": delPublicCache", false);
                }

            }

        }
    }

    /**
     * Reports the free internal and external storage for every write failure. It stays silent when
     * storage looks exhausted and the error is a full-disk error, and also when the error is an
     * unopenable-file error. Any other failure triggers an assertion tagged with op followed by
     * assert_Str.
     */
    private void filterMemoryFull(Throwable e,String op,String eventID,String assert_Str){
        String inner = HDStorageUtils.getAvailableInternalMemorySize(HDBaseApp.getAppContext());
        String outer = HDStorageUtils.getAvailableExternalMemorySize(HDBaseApp.getAppContext());

        HDQYSystem.reportDebugMessage("inner:" + inner + ",outer:" + outer, eventID);

        // Example: if either size string contains "0.00" and the message holds "database or disk
        // is full", the method returns with no assertion. If space is low but the error is
        // different, execution falls through to the check below.
        String filterStr = "0.00";
        if((outer != null && outer.contains(filterStr)) || (inner != null && inner.contains(filterStr))){//容量不足
            if (isMemoryFull(e)){
                return;
            }

        }

        // isCannotOpen also reports device details when it matches, so an error-14 failure is
        // recorded before the assertion is skipped.
        if (!isCannotOpen(e,eventID)){//14错误 Unable to open database file
            HDAssert.assertTrue(op+assert_Str, false);
        }
    }

    /**
     * 判断是否为13错误（数据库或磁盘已满）
     */
    private boolean isMemoryFull(Throwable e){
        // A null throwable or a null or empty message gives false; otherwise the message must
        // contain either the code text or the SQLite wording.
        boolean result = false;

        if (e != null){
            String errorMsg = e.getMessage();
            if (!TextUtils.isEmpty(errorMsg) && (errorMsg.contains("error code 13") || errorMsg.contains("database or disk is full"))){
                    result = true;
            }
        }

        return result;
    }

    /**
     * 针对error code 14（无法打开数据库文件），命中时上报设备信息
     */
    private boolean isCannotOpen(Throwable e,String eventID){
        // Returns false for a null throwable or an empty message. On a match it also reports a
        // timestamp, the manufacturer, the model and the SDK level under eventID.
        boolean result = false;

        if (e != null){
            String errorMsg = e.getMessage();
            if (!TextUtils.isEmpty(errorMsg) && (errorMsg.contains("error code 14") || errorMsg.contains("unable to open database file"))){
                HDQYSystem.reportDebugMessage("14: " + System.currentTimeMillis() + " " + Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.SDK_INT, eventID);
                result = true;
            }

        }

        return result;
    }
}
