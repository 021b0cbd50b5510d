package com.alrebex.rooban.userInterface.refresh;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * HDScroller 的滚动结束通知。监听者可以在 onFinish 中移除自己。
 */
public class HDScrollerObserver {

    private final List<ScrollerListener> listeners = new CopyOnWriteArrayList<ScrollerListener>();

    public void addScrollerListener(ScrollerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeScrollerListener(ScrollerListener listener) {
        listeners.remove(listener);
    }

    void notifyFinish(int tag) {
        for (ScrollerListener listener : listeners) {
            listener.onFinish(tag);
        }
    }

    public interface ScrollerListener {
        /**
         * @param tag 结束的那次滚动的序号（每次 startScroll 加一）
         */
        void onFinish(int tag);
    }
}
