package com.alrebex.rooban.debug;

import android.os.Handler;
import android.os.SystemClock;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.storage.HDStorageUtils;

import java.io.File;
import java.io.FileOutputStream;

public class HDBomb {

    /**
     * 引爆的起点；由于该接口是启动runnable，所以，只能调用一次；
     */
    public static void bomb() {
        // The runnable reposts itself every 10 ms and never stops, writing one new file per run. A
        // second call starts a second loop that shares the counter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                counter++;
                // The counter is incremented first, so the first file uses index 1 and the second
                // string. The strings then rotate every three runs.
                bomb(counter, stringList[counter % stringList.length]);
                handler.postDelayed(this, 10);
            }

        });
    }

    private static final String daMing = "\u5535\u561b\u5462\u53ed\u54aa\u543d";
    private static final String jiuZi = "\u4e34\u5175\u6597\u8005\u7686\u9635\u5217\u524d\u884c";
    private static final String jingXin = "\u4f17\u751f\u7686\u70e6\u607c \u70e6\u607c\u7686\u82e6 \u70e6\u607c\u7686\u4e0d\u751f\u4e0d\u706d \u4e0d\u57a2\u4e0d\u51c0 \u4e0d\u589e\u4e0d\u51cf \u6709\u5f62\u8005 \u751f\u4e8e\u65e0\u5f62 \u65e0\u80fd\u751f\u6709 \u6709\u5f52\u4e8e\u65e0 \u5883\u7531\u5fc3\u751f";

    private static String stringList[] = new String[]{
            daMing,
            jiuZi,
            jingXin,
    };
    static int counter = 0;

    /**
     * Created on the thread that first loads this class, and that thread needs a Looper.
     */
    static Handler handler = new Handler();

    /*
     * 向存储目录写入字符串；index用于生成文件名，contentString为消息内容
     */
    private static void bomb(int index, String contentString) {
        String fileName;
        // Index and uptime are joined with no separator. For example, index 12 at 3456 ms gives
        // bomb-123456.bomb.
        fileName = "bomb-"+index + SystemClock.elapsedRealtime()
                + ".bomb";

        File fileDirec = HDStorageUtils.getDirectory(HDBaseApp.getAppContext(), "hengda");

        File contentFile = new File(fileDirec, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(contentFile);
            fos.write(contentString.getBytes());
            fos.close();
            HDLogger.d(contentString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
