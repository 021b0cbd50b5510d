package com.alrebex.rooban.tools.countDown;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内按key共享的倒计时。剩余时间由开始时刻和时长算出，不依赖界面计时，
 * 所以页面重建后用同一个key还能接着倒计时。
 */
public class HDCountDownUtils {

    private static final Map<String, CountDown> sCountDowns = new HashMap<>();

    /**
     * 以key开始倒计时。该key的倒计时还有剩余时间时，返回原来的倒计时，不重新开始。
     *
     * @param seconds 倒计时秒数，0或负数表示不倒计时
     */
    public static synchronized CountDown start(String key, int seconds) {
        CountDown countDown = sCountDowns.get(key);
        if (countDown == null || countDown.getRemainingTime() <= 0) {
            countDown = new CountDown(seconds);
            sCountDowns.put(key, countDown);
        }
        return countDown;
    }

    /**
     * @return 该key的倒计时，没有时为null
     */
    public static synchronized CountDown get(String key) {
        return sCountDowns.get(key);
    }

    /**
     * 清除该key的倒计时
     */
    public static synchronized void reset(String key) {
        sCountDowns.remove(key);
    }

    public static class CountDown {
        private final long mEndTime;
        private Object mTag;

        CountDown(int seconds) {
            mEndTime = SystemClock.elapsedRealtime() + seconds * 1000L;
        }

        /**
         * @return 剩余秒数（向上取整），已结束时为0
         */
        public int getRemainingTime() {
            long remainMs = mEndTime - SystemClock.elapsedRealtime();
            return remainMs > 0 ? (int) ((remainMs + 999) / 1000) : 0;
        }

        public Object getTag() {
            return mTag;
        }

        public void setTag(Object tag) {
            mTag = tag;
        }
    }
}
