/*
 * Provides a key-value cache stored in the public database. Values are serialized to bytes with
 * HDSerializationUtils and kept in DataCacheEntryBean rows keyed by string. Each operation asks
 * HDPublicDatabaseHelper for a new DaoSession, so it blocks until the database is open. put_def
 * and get_def are the HDCacheCenter hooks and forward to put and get.
 */
package com.alrebex.center.datacache;

import com.alrebex.center.database.HDPublicDatabaseHelper;
import com.alrebex.center.publicdb.bean.DataCacheEntryBean;
import com.alrebex.center.publicdb.dao.DaoSession;
import com.alrebex.center.publicdb.dao.DataCacheEntryBeanDao;
import com.alrebex.center.tools.HDSerializationUtils;
import com.alrebex.rooban.datacenter.HDCacheCenter;
import com.alrebex.rooban.tag.HDRuntimeException;

import java.io.IOException;

/**
 * 临时存储实现,数据库方式.
 */

public class HDTemporaryStorage extends HDCacheCenter {
    private static HDTemporaryStorage s_instance = null;
    private HDPublicDatabaseHelper publicHelper = null;

    private HDTemporaryStorage()
    {
        // Stays null unless the object is created in the main process, since the helper's
        // sharedInstance returns null elsewhere.
        publicHelper = HDPublicDatabaseHelper.sharedInstance();

        // Registers this instance with the base cache center once construction is done.
        this.inited(this);
    }

    /**
     * HDTemporaryStorage单例方法.
     *
     * <p>
     * 本函数是线程安全的. 可在任意线程使用.
     *
     * @return cache object cache
     */
    public synchronized static HDTemporaryStorage sharedInstance()
    {
        if (s_instance == null)
        {
            s_instance = new HDTemporaryStorage();
        }

        return s_instance;
    }

    /// 如果数据库的初始化失败,则抛出异常.
    private void handleDbFailure()
    {
        throw new HDRuntimeException("DB open failure!");
    }

    /**
     * 存放对象.
     * 相同Key的会被覆盖.
     *
     * @param key 关键字
     * @param value 对象
     * @return 是否存储成功
     */
    public boolean put(String key, Object value)
    {
        // Blocks until the public database is open.
        DataCacheEntryBeanDao dao = ((DaoSession) publicHelper.getDaoSession()).getDataCacheEntryBeanDao();

        DataCacheEntryBean cacheBean = new DataCacheEntryBean();
        cacheBean.setKey(key);
        try
        {
            // If serialization fails, false is returned before any write, so a value already
            // stored under the key stays as it was.
            byte[] valueBytes = HDSerializationUtils.encodeObject(value);
            cacheBean.setValue(valueBytes);

        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        //相同Key的会被覆盖.
        dao.insertOrReplaceInTx(cacheBean);
        return true;
    }

    /**
     * 根据Key读取Object.
     *
     * @param key 关键字
     * @return 读取到的Object.
     */
    public Object get(String key)
    {
        DataCacheEntryBeanDao dao = ((DaoSession) publicHelper.getDaoSession()).getDataCacheEntryBeanDao();

        // Looks up the row by its primary key, which is the cache key.
        DataCacheEntryBean bean = dao.load(key);
        if (null == bean)
        {
            return null;
        }
        else
        {
            byte[] bytes = bean.getValue();
            Object value = null;
            try
            {
                // Any decoding failure is swallowed and null is returned, the same result as a
                // missing key.
                value = HDSerializationUtils.decodeObject(bytes);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
            return value;
        }
    }

    public void delete(String key)
    {
        DataCacheEntryBeanDao dao = ((DaoSession) publicHelper.getDaoSession()).getDataCacheEntryBeanDao();
        // Removes the row stored under key.
        dao.deleteByKey(key);
    }

    // 声明实现.
    @Override
    public boolean put_def(String key, Object value)
    {
        // Forwards to put, so the base-class contract inherits its overwrite and
        // false-on-serialization-failure behaviour.
        return put(key, value);
    }

    @Override
    public Object get_def(String key)
    {
        return get(key);
    }
}
