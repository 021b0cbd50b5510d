package com.alrebex.rooban.image.adapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片模块的后台线程池（例如清理磁盘缓存）。空闲的线程 30 秒后退出。
 */
public class ThreadPoolFactory {

    private static ExecutorService normalPool;

    private ThreadPoolFactory() {
    }

    public static synchronized ExecutorService getNormalPool() {
        if (normalPool == null) {
            int size = Math.max(2, Runtime.getRuntime().availableProcessors());
            ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            pool.allowCoreThreadTimeOut(true);
            normalPool = pool;
        }
        return normalPool;
    }
}
