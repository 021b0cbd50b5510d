/*
 * Downloads one URL into a local file with several threads, each fetching its own byte range over
 * HTTP and writing it at that offset. getDownloaderInfors must run before download(). It either
 * probes the size and splits the file into segments saved through the DAO, or loads the stored
 * segments and totals their progress. download() then starts one thread per segment; each thread
 * stores its progress after every chunk and posts progress messages to the handler. A synchronized
 * counter lets the last thread to end delete the stored records, rename the file on success and
 * post the result.
 */
package com.alrebex.rooban.net.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.alrebex.rooban.tools.log.HDLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one URL; DownloadingThread is an inner class, so its workers read and write
 * this instance's fields (state, fileSize, dao, mHandler, localFile) directly.
 */
public class HDDownloader {
    private Context mCtx;
    private HDDownloadDao dao;
    /**
     * Set by the HEAD probe in init() and overwritten by any worker that gets a 200 response.
     */
    private int fileSize;
    private List<HDDownloadInfo> allInfo;//文件所有线程的信息集合
    private int threadCount;
    HDDownloadManager mDM;

    /**
     * 未开始
     */
    private static final int INIT = 1;
    /**
     * 下载中
     */
    private static final int DOWNLOADING = 2;
    /**
     * 暂停
     */
    private static final int PAUSE = 3;
    /**
     * Written by pause()/reset() from the caller's thread and read by workers between chunks.
     */
    private int state = INIT;
    /**
     * 尚未结束的下载线程数
     */
    int overTime = 0;
    /**
     * Set by any worker that ends with an error, cleared by download(), and read by checkOver once
     * the counter reaches zero.
     */
    private boolean mFailed = false;
    private String urlStr;
    private String localFile;
    /**
     * Target bytes per segment; must be non-zero or the division in getDownloaderInfors throws
     * ArithmeticException.
     */
    private int threadFileSize;
    /**
     * Receives what=1 per chunk (arg1 = bytes), what=2 on success and what=3 on failure, all with
     * the URL as obj.
     */
    private Handler mHandler;
    private boolean mIsDebug;

    /**
     * The DAO comes from the context argument, so the context must be non-null.
     */
    public HDDownloader(String urlstr, String localfile, int threadfilesize, Context mCtx, Handler handler, HDDownloadManager dm, boolean isDebug) {
        urlStr = urlstr;
        this.localFile = localfile;
        threadFileSize = threadfilesize;
        mHandler = handler;
        dao = HDDownloadDao.getDao(mCtx);
        mDM = dm;
        mIsDebug = isDebug;
        this.mCtx = mCtx;
    }

    public boolean isDownloading(){
        return state == DOWNLOADING;
    }

    /**
     * 获取下载信息
     *
     * @return 已经下载文件大小和总文件大小
     */
    public HDLoadInfo getDownloaderInfors() {
        // This branch probes and splits the file when dao.hasInfo reports true for the URL;
        // otherwise stored segments are reloaded.
        if (isFirst(urlStr)) {
            HDLogger.v("TAGisFirst");
            init();
            //当前池线程需要开启的线程数量
            threadCount = fileSize / threadFileSize + 1;
            // Example: fileSize 10000 and threadFileSize 4000 give threadCount 3 and range 3333,
            // so segments are 0-3332 and 3333-6665, and the last one is 6666-9999.
            int range = fileSize / threadCount;
            allInfo = new ArrayList<HDDownloadInfo>();
            for (int i = 0; i < threadCount - 1; i++) {
                HDDownloadInfo info = new HDDownloadInfo(i, i * range, (i + 1) * range - 1, 0, urlStr);
                allInfo.add(info);
                HDLogger.i("DownLoadInfo:"+info.toString());
            }
            // The last segment always runs to fileSize - 1, taking the remainder that the integer
            // division leaves.
            HDDownloadInfo info = new HDDownloadInfo(threadCount - 1, (threadCount - 1) * range, fileSize - 1, 0, urlStr);
            HDLogger.i("DownLoadInfo:"+info.toString());
            allInfo.add(info);
            dao.saveAllInfo(allInfo);
            return new HDLoadInfo(fileSize, 0, urlStr);
        } else {
            allInfo = dao.getAllInfo(urlStr);
            HDLogger.v("TAGnot isFirst size=" + allInfo.size());
            int size = 0;
            int compeleteSize = 0;
            for (HDDownloadInfo info : allInfo) {
                compeleteSize += info.getCompeleteSize();
                // Positions are inclusive, hence the +1: segment 0-3332 counts 3333 bytes.
                size += info.getEndPos() - info.getStartPos() + 1;
            }
            return new HDLoadInfo(size, compeleteSize, urlStr);
        }
    }

    /**
     * 设置初始信息
     */
    private void init() {
        HttpURLConnection conn = null;
        RandomAccessFile randomAccessFile = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Asking for identity encoding keeps the reported length equal to the raw bytes
            // written to disk.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("HEAD");
            conn.connect();
            // getContentLength returns -1 when the server sends no length.
            this.fileSize = conn.getContentLength();//根据响应获取文件大小
            File file = new File(localFile);
            HDLogger.d(HDDownloader.class.getSimpleName()+"New Task Size" + fileSize + "," + urlStr);
            if (!file.exists()) {
                file.createNewFile();
            }
            randomAccessFile = new RandomAccessFile(file, "rwd");
            // Preallocating lets each worker seek to its own offset in any order.
            randomAccessFile.setLength(fileSize);
            randomAccessFile.close();
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }

        }
    }
    /**
     * 判斷是否是第一次下载
     */
    private boolean isFirst(String urlstr) {
        // Returns the DAO's answer unchanged.
        return dao.hasInfo(urlstr);
    }

    /**
     * 利用线程开始下载数据
     */
    public void download() {
        // allInfo stays null until getDownloaderInfors has run, so calling download() earlier does
        // nothing.
        if (allInfo != null) {
            // State stays DOWNLOADING after a run ends, so pause() or reset() must be called
            // before download() starts threads again.
            if (state == DOWNLOADING)
            {
                return;
            }
            state = DOWNLOADING;
            // The counter is reset to the segment count, because paused workers return without
            // decrementing it.
            overTime = allInfo.size();
            mFailed = false;
            for (HDDownloadInfo info : allInfo) {
                // Resume offsets come from the completeSize values held in allInfo; the workers
                // update DAO rows, not these objects.
                new DownloadingThread(info.getThreadId(), info.getStartPos(),
                        info.getEndPos(), info.getCompeleteSize(), info.getUrl(),this).start();
            }
        }
    }

    /**
     * Only the thread that brings the counter to 0 finishes the task. The result reflects
     * whether any thread ended with a failure.
     */
    private synchronized void checkOver(boolean allDone)
    {
        // Being synchronized makes the decrement and the zero test atomic, so only one worker ever
        // sees the counter hit zero.
        if (!allDone) mFailed = true;
        overTime -= 1;
        if (overTime == 0)
        {
            delete();
            // Example: "a.zip.part" loses its last five characters and becomes "a.zip".
            if (!mFailed) {
                // 去掉临时文件的 5 个字符后缀
                new File(localFile).renameTo(new File(localFile.substring(0, localFile.length() - 5)));
            }
            // what=2 reports success and what=3 reports failure; obj carries the URL so the
            // receiver knows which download ended.
            Message message = Message.obtain();
            if (!mFailed){
                message.what = 2;
            }
            else message.what = 3;
            message.obj = urlStr;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Posts a failure result outside checkOver, without touching the counter.
     */
    private void fail(){
        Message message = Message.obtain();
        message.what = 3;
        message.obj = urlStr;
        mHandler.sendMessage(message);
    }

    /**
     * Deletes the stored segment records only; the local file is left as it is.
     */
    private void error(){
        delete();
    }

    /**
     * 下载线程
     */
    public class DownloadingThread extends Thread
    {
        private int threadId;//线程id
        private int startPos;//开始位置
        private int endPos;//结束位置
        private int completeSize;//完成度
        private String urlStr;
        /**
         * The owning downloader, used for checkOver; it is the same object as the enclosing
         * instance.
         */
        private HDDownloader mDownloader;

        public DownloadingThread(int threadId, int startPos, int endPos, int compeleteSize, String urlstr, HDDownloader mDownloader)
        {
            this.threadId = threadId;
            this.startPos = startPos;
            this.endPos = endPos;
            completeSize = compeleteSize;
            urlStr = urlstr;
            this.mDownloader = mDownloader;
            HDLogger.d(HDDownloader.class.getSimpleName()+"New Task " + threadId + ", start " + startPos + ", endPos " + endPos + ", completeSize " + completeSize + ", " + urlstr);
        }

        @Override
        public void run()
        {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // A segment already filled (start + done past end) reports success at once; an endPos
            // of 0 or less never takes this shortcut.
            if (startPos + completeSize > endPos && endPos > 0)
            {
                mDownloader.checkOver(true);
                return;
            }
            sendDebugMessage(0, urlStr, threadId, startPos, endPos, completeSize, null);
            HttpURLConnection conn = null;
            RandomAccessFile randomAccessFile = null;
            InputStream is = null;
            try
            {
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(60 * 1000);
                conn.setRequestProperty("User-Agent", "hybridframe-android");
                conn.setRequestMethod("GET");
                // Requests only the bytes still missing, e.g. start 3333 with 100 done asks for
                // bytes=3433-6665.
                conn.setRequestProperty("Range", "bytes=" + (startPos + completeSize) + "-" + endPos);
                randomAccessFile = new RandomAccessFile(localFile, "rwd");
                // The write position matches the first requested byte, so the data lands at its
                // place in the file.
                randomAccessFile.seek(startPos + completeSize);
                //将要下载的文件写到保存在保存路径下的文件中
                is = conn.getInputStream();
                // A 200 instead of 206 means the server sent the whole body, so the file is
                // resized to that length and the manager is told the new size.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    //根据响应获取文件大小
                    fileSize = conn.getContentLength();
                    //设置文件长度
                    randomAccessFile.setLength(fileSize);
                    mDM.resetFileSize(urlStr, fileSize);
                }
                // Reads in 4096-byte chunks.
                byte[] buffer = new byte[1024 << 2];
                int length = -1;
                while ((length = is.read(buffer)) != -1)
                {
                    //写入文件
                    randomAccessFile.write(buffer, 0, length);
                    completeSize += length;

                    // Progress is stored after every chunk, so a pause or crash loses at most the
                    // chunk in flight.
                    dao.updateInfo(threadId, completeSize, urlStr);
                    sendDebugMessage(1, urlStr, threadId, startPos, endPos, completeSize, null);
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = urlStr;
                    message.arg1 = length;
                    mHandler.sendMessage(message);
                    //如果执行了pause()，则暂停下载并保存下载信息
                    if (state == PAUSE)
                    {
                        // A paused worker returns without calling checkOver, so no result is
                        // posted and the stored records are kept for resuming.
                        sendDebugMessage(4, urlStr, threadId,  startPos, endPos,completeSize, null);
                        return;
                    }

                }
                // Reached only when the stream ends, which counts as success for this segment.
                mDownloader.checkOver(true);
                sendDebugMessage(3, urlStr, threadId, startPos, endPos, completeSize, null);
                HDLogger.d(HDDownloader.class.getSimpleName()+"Task Complete" + threadId + ", start " + startPos + ", endPos " + endPos + ", completeSize " + completeSize + ", " + urlStr);
            }
            catch (Exception e)
            {
                HDLogger.d(HDDownloader.class.getSimpleName()+"Task Failed" + threadId + ", start " + startPos + ", endPos " + endPos + ", completeSize " + completeSize + ", " + urlStr);
                // On failure the counter is still decremented; the last thread to finish reports
                // the result and deletes the stored segment records.
                mDownloader.checkOver(false);
                e.printStackTrace();
                sendDebugMessage(2, urlStr, threadId,  startPos, endPos, completeSize, e.getMessage());
            } finally {
                try
                {
                    if (is != null) {
                        is.close();
                    }
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e)
                {
                    // A failure while closing posts what=3 and deletes the stored records, apart
                    // from the counter path.
                    fail();
                    error();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Status codes follow the call sites: 0 started, 1 chunk written, 2 failed, 3 segment done, 4
     * paused; nothing is broadcast unless debug is on.
     */
    private void sendDebugMessage(int actionStatus, String url, int threadId, int startPos, int endPos, int completeSize, String exception) {
        if (mIsDebug){
            Intent intent = new Intent("a_download_update");
            intent.putExtra("e_download_status", actionStatus);
            intent.putExtra("e_download_url", url);
            intent.putExtra("e_download_index", threadId);
            intent.putExtra("e_download_start_pos", startPos);
            intent.putExtra("e_download_end_pos", endPos);
            intent.putExtra("e_download_complete_size", completeSize);
            // The message extra is added only for a non-empty exception text.
            if (!TextUtils.isEmpty(exception)){
                intent.putExtra("e_download_msg", exception);
            }
            mCtx.sendBroadcast(intent);
        }
    }

    public void delete(){
        // Removes every stored segment record for this URL, so the next getDownloaderInfors call
        // cannot reload them.
        dao.delete(urlStr);
    }

    public void pause(){
        // Workers see the flag only after their current chunk, so one more chunk may be written
        // and reported.
        state = PAUSE;
    }

    public void reset(){
        // Clears the state flag only; it neither stops running workers nor changes the stored
        // records.
        state = INIT;
    }


}
