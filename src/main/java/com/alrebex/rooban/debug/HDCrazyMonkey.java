package com.alrebex.rooban.debug;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.alrebex.rooban.tools.log.HDLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * 随机点击页面的测试工具；
 * <p>
 * 1、打开该开关后，会对每次点击操作截图并保存（用边框标出随机选中的View），并在发生异常时写入日志；
 * <p>
 * 2、crazyMonkey在每个页面随机选择可点击的View触发点击，最多选择20次，并保留最近五张截图;
 */
public class HDCrazyMonkey {


    static ArrayList<String> allFilesInCache = new ArrayList<String>();
    static final int MAX_CHOOSING_TIMES = 20;
    static final int MAX_CACHE_ITEM_NUM = 5;
    static Handler mHandler = new Handler();
    static boolean running = false;
    /**
     * Reposts every 2 s only while running is set. Stop clears the flag and removes the pending
     * post.
     */
    static Runnable GoCrazyRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                goCrazy();
                mHandler.postDelayed(this, 2000);
            }
        }
    };

    /**
     * 开始模拟疯狂任务循环；
     */
    public static void start() {
        running = true;
        // Installs a crash handler on each start. It chains to whatever handler was the default at
        // that moment.
        new CrashHandler().addCrashHandler();
        // Empties the cache folder from an earlier run before new screenshots are taken.
        setup();
        mHandler.postDelayed(GoCrazyRunnable, 200);
    }

    /**
     * 停止模拟；
     */
    public static void stop() {
        running = false;
        mHandler.removeCallbacks(GoCrazyRunnable);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private static boolean canResponseToClick(View view) {
        // Below API 15 no view counts as clickable, so each search uses all 20 picks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return view.hasOnClickListeners();
        }
        return false;
    }

    private static String getBasicDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/hengda/crach-crazymonkey";
    }

    private static String getCacheDir() {
        String cacheDir = getBasicDir() + File.separator + "cache";
        return cacheDir;
    }

    private static void cacheImg(Bitmap cache) {
        String cacheDir = getCacheDir();

        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String picName = UUID.randomUUID().toString();
        String cachePath = saveBitmap(cache, cacheDir, picName + ".jpg");

        allFilesInCache.add(cachePath);

        // Keeps only the five newest paths, deleting the oldest files first.
        while (allFilesInCache.size() > MAX_CACHE_ITEM_NUM) {
            String targetPath = allFilesInCache.remove(0);
            new File(targetPath).delete();
        }
    }

    /**
     * 清空缓存文件夹；
     */
    private static void setup() {
        String cacheDir = getCacheDir();
        File file = new File(cacheDir);
        if (file.exists() && file.isDirectory() && file.listFiles() != null) {
            for (File f : file.listFiles()) {
                f.delete();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void goCrazy() {
        Random rand = new Random();
        int times = 0;
        View view;
        View root;
        do {
            // 取当前最顶层的View；
            root = HDViewHookTools.getTopRootView();
            PageInfo pageInfo = PageInfo.getPageInfo(root);
            // Picks from the whole tree, root included. The list always holds at least the root,
            // so nextInt gets a positive bound.
            int randNum = rand.nextInt(pageInfo.views.size());
            view = pageInfo.views.get(randNum);
            times++;
        } while (times < MAX_CHOOSING_TIMES && !canResponseToClick(view));

        int[] loc = new int[]{0, 0};
        view.getLocationOnScreen(loc);

        HDUserinterfaceDebuger.move(loc[0], loc[1]);
        root.setDrawingCacheEnabled(true);
        Bitmap bitmap = root.getDrawingCache();
        if (bitmap != null) {
            // Draws on a mutable copy so the drawing cache is untouched. The copy is recycled once
            // written.
            Bitmap cache = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(cache);
            // 用边框标出被点击的View
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);

            paint.setColor(Color.BLUE);
            canvas.drawRect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight(),
                    paint);
            cacheImg(cache);
            cache.recycle();
        }
        // The click happens after the screenshot, so the saved image shows the page before the
        // click.
        view.callOnClick();
    }

    public static String saveBitmap(Bitmap bm, String filePath, String picName) {
        File f = new File(filePath, picName);
        // An existing file with the same name is replaced.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.flush();
            } finally {
                out.close();
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed, so the cache list may hold a path with no
        // file behind it.
        return f.getAbsolutePath();
    }

    static class CrashHandler implements Thread.UncaughtExceptionHandler {

        private Thread.UncaughtExceptionHandler UEHandler;
        String filePath;

        private void addCrashHandler() {
            // Keeps the previous default so the crash still reaches it after the files are saved.
            UEHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // Saves the folder, log and screenshots first, then passes the crash on.
            saveCrash(ex);
            UEHandler.uncaughtException(thread, ex);
        }

        private void saveCrash(Throwable ex) {
            createDir();
            saveCrashLog(ex);
            saveImage();
        }

        private boolean copyFile(String srcPath, String dstPath) {
            boolean result = false;
            try {
                FileInputStream fosfrom = new FileInputStream(srcPath);
                try {
                    FileOutputStream fosto = new FileOutputStream(dstPath);
                    try {
                        byte bt[] = new byte[1024];
                        int c;
                        while ((c = fosfrom.read(bt)) > 0) {
                            fosto.write(bt, 0, c);
                        }
                    } finally {
                        fosto.close();
                    }
                } finally {
                    fosfrom.close();
                }
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        private void saveImage() {
            for (int i = 0; i < allFilesInCache.size(); i++) {
                String srcPath = allFilesInCache.get(i);
                // Copies are named 1.png upward, oldest first, from at most five cached paths.
                String dstPath = filePath + File.separator + (i + 1) + ".png";

                copyFile(srcPath, dstPath);
            }
            // The cached files stay on disk but are no longer tracked after this.
            allFilesInCache.clear();
        }

        /**
         * 格式化当前时间，用来创建文件夹使用
         */
        private void createDir() {
            SimpleDateFormat timeF = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String time = timeF.format(new Date());
            long timetamp = System.currentTimeMillis();
            // The epoch milliseconds keep two crashes in the same second in separate folders.
            filePath = getBasicDir() + File.separator + time + "-" + timetamp + "/";
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        private void saveCrashLog(Throwable exception) {
            StringBuffer buffer = new StringBuffer();

            HDLogger.e("uncaughtException====", exception);

            Writer writer = new StringWriter();
            PrintWriter pwriter = new PrintWriter(writer);
            exception.printStackTrace(pwriter);

            Throwable cause = exception.getCause();
            // Each cause is also printed on its own after the full trace.
            while (cause != null) {
                cause.printStackTrace(pwriter);
                cause = cause.getCause();
            }
            pwriter.close();
            String result = writer.toString();
            buffer.append(result);

            // The log is written only when external storage is mounted, but screenshots are copied
            // regardless.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    String path = filePath;
                    File file = new File(path);
                    File logFile = new File(path + File.separator + "log.txt");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(logFile);
                    try {
                        fos.write(buffer.toString().getBytes());
                    } finally {
                        fos.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    static class PageInfo {
        ArrayList<View> views;

        static PageInfo getPageInfo(View root) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.views = new ArrayList<View>();
            // Depth-first, with each parent added before its children.
            pageInfo.addInList(root);
            return pageInfo;
        }

        private void addInList(View root) {
            views.add(root);
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    addInList(((ViewGroup) root).getChildAt(i));
                }
            }
        }
    }
}
