package com.alrebex.rooban.userInterface.refresh;

import android.content.Context;
import android.widget.Scroller;

/**
 * 在 computeScrollOffset 中发现滚动走完时通知 HDScrollerObserver 的 Scroller。
 * 宿主须在每帧调用 computeScrollOffset（HDRefreshListView.computeScroll 即是）。
 */
public class HDScroller extends Scroller {

    private final HDScrollerObserver observer = new HDScrollerObserver();
    private int scrollTag = 0;

    public HDScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        scrollTag++;
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public boolean computeScrollOffset() {
        boolean running = !isFinished();
        boolean result = super.computeScrollOffset();
        if (running && isFinished()) {
            observer.notifyFinish(scrollTag);
        }
        return result;
    }

    public HDScrollerObserver getObserver() {
        return observer;
    }
}
