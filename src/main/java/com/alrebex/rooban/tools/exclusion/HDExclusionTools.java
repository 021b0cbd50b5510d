package com.alrebex.rooban.tools.exclusion;

import android.os.Handler;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;

/**
 * 互斥
 */
public class HDExclusionTools {

    private HDExclusionTools() {
    }

    private static int lastComeIn = 0;

    private static Handler mH;

    private static Runnable initThread = new Runnable() {
        @Override
        public void run() {
            lastComeIn = 0;
        }
    };

    /**
     * 判断操作是否过快.
     * @return 返回true表示过快,false表示正常.
     */
    public static boolean checkExclusion() {
        // Every call counts; only the first call in a 300 ms window returns false, any further
        // call before the reset returns true.
        lastComeIn++;
        if(lastComeIn > 1) {
            HDLogger.e("operation too quick, current time:" + System.currentTimeMillis());
            return true;
        }

        HDLogger.e("operation normal, current time:" + System.currentTimeMillis());
        if(mH == null)
            mH = new Handler(HDBaseApp.getContext().getMainLooper());
        // After 300 ms on the main looper the counter goes back to 0, so the next call passes
        // again.
        mH.postDelayed(initThread, 300);

        return false;
    }
}
