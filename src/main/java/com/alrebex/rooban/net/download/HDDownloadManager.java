/*
 * Runs file downloads on one background thread with its own Looper and relays each downloader's
 * progress, success and error messages to per-URL listeners. startDownload wraps the work in a
 * task. That task is posted to the handler directly, or it is left in the task field for checkTask
 * to poll if the handler does not exist yet. The task reuses or creates an HDDownloader for the
 * URL, records its file size and starts it. handleMessage then sums the bytes from message 1 into
 * a ratio, while messages 2 and 3 clear the URL's state and fire the one-shot DownLoadListener on
 * that background thread.
 */
package com.alrebex.rooban.net.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alrebex.rooban.tools.log.HDLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供下载管理服务，供上层调用
 * 管理下载器。负责下载器的添加，删除，停止下载，启动下载。
 * 监听下载事件，主要通过handler机制向ui线程发送下载中或者下载结束事件
 *
 */

public class HDDownloadManager {
    public static final int FLAG_DOWNLOADSUCCESS = 1;// 下载成功
    static HDDownloadManager downLoadManager;
    /**
     * Created on the background thread, so every message and posted task runs there one at a time;
     * it stays null until that thread reaches initHanlder.
     */
    private Handler mHandler;
    /**
     * Pending task that startDownload leaves for checkTask when the handler was not ready yet.
     */
    Runnable task;//用于实体下载

    private HDDownloadManager(Context context, boolean isDebug) {
        this.context = context;
        this.mIsDebug = isDebug;
        // Looper.prepare must run before the Handler is built so that the Handler binds to this
        // thread rather than to the caller's.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                initHanlder();
                // 先投递调度任务，Looper.loop() 会一直阻塞
                mHandler.post(checkTask);
                Looper.loop();
            }
        }.start();
    }

    /**
     * Handler
     */
    @SuppressLint("HandlerLeak")
    private void initHanlder() {
        mHandler = new Handler() {//定义handler
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {// 更新进度
                    String url = (String) msg.obj;//取出发送来的更新主题
                    // arg1 carries the bytes of one chunk, which are added to the running total
                    // for the URL; with a file size of 1000 and chunks of 200 then 300, listeners
                    // see 0.2 and then 0.5.
                    int length = msg.arg1;//取出发送来的更新进度
                    if (lengths.get(url) != null) {
                        length += lengths.get(url);
                    }
                    lengths.put(url, length);
                    HDLogger.d(length + "--------" + url);
                    if (downloaders.get(url) != null) {
                        float fs;
                        DownloadProgressListener progressListener;
                        // The size and the progress listener are read under the manager lock, the
                        // same lock that resetFileSize, addDownloadProgress and the start task use
                        // when they write them.
                        synchronized (HDDownloadManager.this) {
                            fs = sloadInfos.get(url);
                            progressListener = progressListenerMap.get(url);
                        }
                        HDLogger.d(String.valueOf(length / (fs)));
                        if (progressListener != null) {
                            progressListener.downloadProgressUpdate(length / (fs));
                        }
                    }
                } else if (msg.what == 2) {// success
                    String url = (String) msg.obj;
                    if (downloaders.get(url) != null) {
                        HDLogger.d("下载完成时数据");
                        HDLoadInfo loadInfor = downloaders.get(url).getDownloaderInfors();
                        downloaders.get(url).delete();
                        HDLogger.d("file size:" + loadInfor.fileSize);
                        HDLogger.d("完成度：" + loadInfor.getComplete());
                        HDLogger.d("isDowning:" + String.valueOf(downloaders
                                .get(url).isDownloading()));
                    }
                    HDLogger.d("success Down：" + url);
                    // 激活监听器
                    synchronized (listeners) {
                        // overDownload clears the URL's downloader, size, byte count and progress
                        // listener; the completion listener is removed before it is called, so it
                        // fires at most once per download.
                        overDownload(url);
                        DownLoadListener downLoadListener = listeners.get(url);
                        listeners.remove(url);
                        if (downLoadListener != null) {
                            downLoadListener.downloadSuccess();
                        }
                    }

                } else if (msg.what == 3) {// error
                    String url = (String) msg.obj;
                    // 激活监听器
                    synchronized (listeners) {
                        overDownload(url);
                        DownLoadListener downLoadListener = listeners.get(url);
                        listeners.remove(url);
                        if (downLoadListener != null) {
                            downLoadListener.downloadFail();
                        }
                    }
                }
            }

        };
    }

    private HashMap<String, HDDownloader> downloaders = new HashMap<String, HDDownloader>();// 下载器集合
    private HashMap<String, Integer> sloadInfos = new HashMap<String, Integer>();
    private HashMap<String, Integer> lengths = new HashMap<String, Integer>();
    Context context;
    Map<String, DownLoadListener> listeners = new HashMap<String, DownLoadListener>();// 监听器数组

    Map<String, DownloadProgressListener> progressListenerMap = new HashMap<String, DownloadProgressListener>();// 监听器数组

    /**
     * 定义是否debug模式
     */
    private boolean mIsDebug;

    /**
     * 获取实例  除下载就是直接阻塞handler,所以只能维持一个下载。
     *
     * @param isDebug 是否debug模式
     */
    public static HDDownloadManager getDownLoadManager(Context context, boolean isDebug) {
        // Not synchronized; the context and debug flag come from the first call only, and later
        // arguments are ignored.
        if (downLoadManager == null) {
            downLoadManager = new HDDownloadManager(context, isDebug);
        }
        return downLoadManager;
    }

    long checkTime = 100;
    /**
     *
     * 顺序执行下载任务
     * 这里由于下载任务执行时会阻塞下载主线程，所以只好需要调度一下，等拿到文件大小后再去启动下一次下载
     */
    Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            // The delay doubles before it is used, so polls run after 200, 400 and 800 ms and so
            // on until a task appears; once the task is posted, this runnable stops rescheduling
            // itself.
            checkTime *= 2;
            if (task != null) {
                mHandler.post(task);
                task = null;
            } else {
                mHandler.postDelayed(this, checkTime);
            }
        }
    };

    /**
     * 开始下载
     *
     * @param url           下载路径
     * @param localfileStr  存放路径
     */
    public void startDownload(final String url, final String localfileStr,
                              final DownLoadListener downLoadListener) {
        task = new Runnable() {

            @Override
            public void run() {
                // The downloader is given the target path with a .down suffix appended.
                String localfile = localfileStr + ".down";
                HDLogger.d("start Down：" + url);
                int threadFileSize = 0x7FFFFFFF;
                HDDownloader downloader = downloaders.get(url);
                if (downloader == null) {
                    downloader = new HDDownloader(url, localfile, threadFileSize, context, mHandler, HDDownloadManager.this, mIsDebug);
                    downloaders.put(url, downloader);
                }
                // The listener is replaced even when the URL is already downloading, so a second
                // call only redirects the completion callback.
                listeners.put(url, downLoadListener);
                if (downloader.isDownloading()) {
                    return;
                }
                // The recorded size becomes the divisor for progress reports and resetFileSize can
                // replace it later; the download call below runs on the handler thread, so no
                // other message or task for this handler is handled until it returns.
                HDLoadInfo loadInfo = downloader.getDownloaderInfors();
                synchronized (HDDownloadManager.this) {
                    sloadInfos.put(url, loadInfo.fileSize);
                }

                // 此处执行的是download方法。
                downloader.download();
            }
        };

        if (mHandler != null) {
            // Once the handler exists, the task is posted directly, so the pending poll is
            // cancelled and its delay is reset.
            mHandler.removeCallbacks(checkTask);
            checkTime = 100;
            mHandler.post(task);
        }

    }

    /**
     * Only the first progress listener for a URL is kept; later ones are ignored until
     * overDownload removes it.
     */
    public synchronized void addDownloadProgress(final String url, final DownloadProgressListener progressListener) {
        DownloadProgressListener pListener = progressListenerMap.get(url);
        if (pListener == null) {
            progressListenerMap.put(url, progressListener);
        }
    }

    // 暂停下载
    public void pauseDownload(String url) {
        // Does nothing when no downloader is registered for the URL.
        if (downloaders == null || downloaders.size() == 0) {
            return;
        }
        if (downloaders.get(url) != null) {
            downloaders.get(url).pause();
        }
    }

    /**
     * 更新文件大小
     *
     * @param url      下载路径
     * @param fileSize 若校验失败，则需要重置新的文件大小
     */
    public synchronized void resetFileSize(String url, int fileSize) {
        sloadInfos.put(url, fileSize);
    }

    /**
     * 下载结束
     *
     * @param url 下载路径
     */
    public synchronized void overDownload(String url) {
        // The completion listener map is left alone here; the handler removes that entry itself.
        downloaders.remove(url);
        sloadInfos.remove(url);
        lengths.remove(url);
        progressListenerMap.remove(url);
    }

    public interface DownLoadListener {
        /**
         * 下载成功通知
         */
        void downloadSuccess();

        /**
         * 下载失败通知
         */
        void downloadFail();
    }

    public interface DownloadProgressListener {
        /**
         * 下载进度更新
         */
        void downloadProgressUpdate(float percent);
    }
}
