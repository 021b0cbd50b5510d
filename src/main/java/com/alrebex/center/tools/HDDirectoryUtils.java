/*
 * Hands out cache directories by file category and creates them on demand. getRootDirectory picks
 * the HDWallet folder on external storage when that storage is mounted and the folder can be
 * created; otherwise it uses the app's internal cache directory. IMAGE files go under a per-user
 * subfolder of that root, while LOG, DOWNLOAD and CAMERA get shared subfolders. When a directory
 * cannot be created, its parent is returned instead. clearFiles empties a directory on a
 * background thread.
 */
package com.alrebex.center.tools;

import android.os.Environment;
import android.text.TextUtils;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.md5.HDMd5Hash;

import java.io.File;

/**
 * 项目缓存文件的目录
 */
public class HDDirectoryUtils {

    /**
     * 缓存文件所属的类别
     */
    public static enum FILE_TYPE {
        ROOT,//存放缓存文件夹的路径
        IMAGE,//图片
        LOG,//日志
        DOWNLOAD,//下载
        CAMERA,//相机拍照的
    }

    private static final String DIR_ROOT = "HDWallet";//存放缓存文件夹的路径
    private static final String DIR_IMAGE = "image";//图片
    private static final String DIR_LOG = "log";//日志
    private static final String DIR_DOWNLOAD = "download";//下载
    private static final String DIR_CAMERA = "camera";//相机拍照的

    /**
     * 获取缓存目录
     *
     * @param type 文件类型
     * @return 目录File
     */
    public static File getCacheDirectory(FILE_TYPE type) {
        File target = null;

        // Defaults to the private per-user directory, and every case except IMAGE turns that off.
        // A new enum constant without a case would get the private directory with no subfolder.
        boolean isPrivate = true;
        String subName = "";

        // ROOT returns before the switch. type must not be null, since both compareTo and switch
        // need a value.
        if (FILE_TYPE.ROOT.compareTo(type) == 0) {
            return getRootDirectory();
        }

        switch (type) {
            case IMAGE:
                subName = DIR_IMAGE;
                break;
            case LOG:
                subName = DIR_LOG;
                isPrivate = false;
                break;
            case DOWNLOAD:
                subName = DIR_DOWNLOAD;
                isPrivate = false;
                break;
            case CAMERA:
                isPrivate = false;
                subName = DIR_CAMERA;
                break;
        }

        File root = null;

        if (!isPrivate) {
            root = getRootDirectory();
        } else {
            //隐私目录
            root = getUserOwnDirectory();
        }

        // 创建目录，并返回目录File
        if (!TextUtils.isEmpty(subName)) {
            target = new File(root, subName);
            // mkdir creates only the last level, which is enough because both root choices have
            // already been through mkdirs or come from getCacheDir. On failure the root itself is
            // returned; for example, LOG falls back from HDWallet/log to HDWallet.
            if (!target.exists() && !target.mkdir()) {
                target = root;
            }

        } else {
            target = root;
        }

        return target;
    }

    /**
     * 获取当前用户的私有目录
     * @return
     */
    private synchronized static File getUserOwnDirectory() {
        // The folder is named with HDMd5Hash.generate of the user flag string, so each user flag
        // maps to its own folder under the root. Like getExternalCacheDir, this method is
        // synchronized on the class, so two threads do not interleave the exists and mkdirs steps.
        String userId = HDQYSystem.getUserFlagStr();
        HDLogger.e("method getUserOwnDirectory" + " userId:" + userId);
        File root = new File(getRootDirectory(), HDMd5Hash.generate((userId)));
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * 获取缓存根目录，如果可以获取到SDcard，则存SDcard下，否则存本应用目录下
     *
     * @return
     */
    private static File getRootDirectory() {
        File root = null;
        // External storage is tried only when mounted; a null from getExternalCacheDir means its
        // folder could not be created.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            root = getExternalCacheDir();
        }

        if (root == null) {
            root = HDBaseApp.getContext().getCacheDir();
        }

        return root;
    }

    /**
     * 获取SDcard上的缓存根目录(HDWallet)
     * @return
     */
    private static synchronized File getExternalCacheDir() {
        File root = new File(Environment.getExternalStorageDirectory(),DIR_ROOT);
        // Returning null here tells getRootDirectory to fall back to the internal cache directory.
        if (!root.exists() && !root.mkdirs()) {
            root = null;
        }

        return root;
    }

    /**
     * 清除文件夹中的所有文件
     *
     * @param dir 目录
     */
    public static void clearFiles(final File dir) {
        (new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on a new thread, so clearFiles returns before deletion finishes. listFiles
                // gives null when dir is not a readable directory, and then nothing is deleted.
                File[] list = dir.listFiles();

                if (list != null)
                    for (File file : list)
                        if (file != null)
                            file.delete();
            }
        })).start();
    }
}
