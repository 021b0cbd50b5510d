/*
 * Drives pull-down refresh and pull-up load for a scrolling view as a state machine built on
 * HDStateMachine. Touch input enters through eventDispatchDown, eventDown, eventMove and
 * eventDefault. eventMove moves the header margin or enters the pull-load state, and eventDefault,
 * on release, commits to loading or falls back to normal. State entry and leave callbacks run on
 * the machine thread and post view work to the main-thread handler: scrolls through the view
 * executor, onRefresh/onLoad calls and footer resets. setHeader and setViewExecutor must be called
 * before any event or state change, because those paths use the header and executor without null
 * checks.
 */
package com.alrebex.rooban.userInterface.refresh;

import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.screen.HDScreenUtil;
import com.alrebex.rooban.tools.stateMachine.HDStateMachine;

import java.util.ArrayList;

/**
 * 状态机
 *
 */
public class HDPullToRefreshMachine extends HDStateMachine {

    /**
     * These state numbers are also passed to the header through setState and switched on by
     * HDRefreshAnimationView, so both sides must agree on them.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FINISHANIM = 3;
    public static final int STATE_PULL_LOAD = 4;
    public static final int STATE_LOADING_LOAD = 5;
    public static final int STATE_FINISHANIM_LOAD = 6;
    public static final int STATE_PULL_PREP=7;

    /**
     * getStateNow() is compared to these instances by identity, so always use these shared objects
     * rather than new State values.
     */
    public static final State NORMAL = new State(STATE_NORMAL, "STATE_NORMAL");
    public static final State PULL_PREP = new State(STATE_PULL_PREP, "STATE_PULL_PREP");
    public static final State PULL = new State(STATE_PULL, "STATE_PULL");
    public static final State LOADING = new State(STATE_LOADING, "STATE_LOADING");
    public static final State FINISHANIM = new State(STATE_FINISHANIM, "STATE_FINISHANIM");
    public static final State PULLLOAD = new State(STATE_PULL_LOAD, "STATE_PULL_LOAD");
    public static final State LOADINGLOAD = new State(STATE_LOADING_LOAD, "STATE_LOADING_LOAD");
    public static final State FINISHANIMLOAD = new State(STATE_FINISHANIM_LOAD, "STATE_FINISHANIM_LOAD");

    /**
     * A finger that moves more than 30dp on either axis cancels the pending click, and 15dp is the
     * step used to pick the drag damping tier.
     */
    private static final int CLICKENABLESIZE = HDScreenUtil.dipToPixel(30);
    private static final float baseSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
            HDBaseApp.getContext().getResources().getDisplayMetrics());
    /**
     * Smallest divisor getRADIO returns, so a drag always moves the header by at most about 1/1.8
     * of the finger travel.
     */
    protected static final float OFFSET_RADIO = 1.8f;
    protected static final int SCROLL_DURATION = 400;
    /**
     * Vertical travel must exceed this before a move can pull, and eventDown seeds lastY this far
     * below the touch point.
     */
    protected static final int CRITICALSIZE = HDScreenUtil.dipToPixel(30);

    private ArrayList<State> allState = new ArrayList<State>();
    /**
     * Tasks are keyed by state number, but only the STATE_NORMAL task is run, once the header has
     * finished hiding.
     */
    private SparseArray<Runnable> mStateTaskArray = new SparseArray<Runnable>();

    HDNewMotionEventUtil.ViewExecutor viewExecutor;
    protected HDScrollViewFooter footerView;
    HDNewMotionEventUtil.PullToRefreshView headerView;
    /**
     * Zero means the header view has not been measured yet, so each user re-reads getHeight()
     * while it is zero.
     */
    int headerHeight = 0;
    protected int footerHeight = 0;
    /**
     * -1 means no sample yet: eventMove then only records positions and returns.
     */
    protected int lastY = -1;
    protected int startY = -1;
    protected int startX = -1;
    protected int endX = -1;
    protected int endY = -1;
    protected boolean enableRefresh = true;
    protected boolean mEnableLoad = false;
    private boolean clickEnable = true;
    /**
     * Set per gesture by eventDispatchDown from the executor's position check, and restored to
     * true by eventDefault.
     */
    private boolean isPullToRefreshValid = true;

    public HDPullToRefreshMachine() {
        allState.add(NORMAL);
        allState.add(PULL);
        allState.add(PULL_PREP);
        allState.add(LOADING);
        allState.add(FINISHANIM);
        allState.add(PULLLOAD);
        allState.add(LOADINGLOAD);
        allState.add(FINISHANIMLOAD);
        // The machine starts in NORMAL.
        init(allState, NORMAL, false);
    }

    /**
     * Allows or rejects a transition by the old state. NORMAL cannot jump to either finish state.
     * The pull states cannot reach a finish or load state. LOADING may only go to FINISHANIM,
     * LOADING_LOAD only to FINISHANIM_LOAD, and PULL_LOAD only to LOADING_LOAD. Both finish states
     * may only return to NORMAL. Any other old state is rejected.
     */
    @Override
    public boolean checkChange_InMachineThread(State newState,
                                               State oldState) {
        boolean ret = true;
        switch (oldState.stateNumber)
        {
            case STATE_NORMAL:
                if(newState.stateNumber==STATE_FINISHANIM||newState.stateNumber==STATE_FINISHANIM_LOAD){//正常状态不能到达刷新完成状态
                    ret=false;
                }
                break;
            case STATE_PULL:
            case STATE_PULL_PREP:
                if(newState.stateNumber==STATE_FINISHANIM||
                        newState.stateNumber==STATE_FINISHANIM_LOAD
                        ||newState.stateNumber==STATE_PULL_LOAD||newState.stateNumber==STATE_LOADING_LOAD){//下拉刷新状态不能到达刷新完成状态或者上拉刷新状态
                    ret=false;
                }
                break;
            case STATE_LOADING:
                if(newState.stateNumber!= STATE_FINISHANIM){//刷新中状态只能到达刷新完成状态
                    ret=false;
                }
                break;
            case STATE_FINISHANIM:
                if(newState.stateNumber!= STATE_NORMAL){//刷新完成状态只能到达正常状态
                    ret=false;
                }
                break;
            case STATE_PULL_LOAD:
                if(newState.stateNumber!= STATE_LOADING_LOAD){//上拉状态只能到达上拉中状态
                    ret=false;
                }
                break;
            case STATE_LOADING_LOAD:
                if(newState.stateNumber!= STATE_FINISHANIM_LOAD){//上拉中状态只能到达上拉完成状态
                    ret=false;
                }
                break;
            case STATE_FINISHANIM_LOAD:
                if(newState.stateNumber!= STATE_NORMAL){//上拉完成状态只能到达正常状态
                    ret=false;
                }
                break;
            default:
                ret=false;
                break;
        }

        return ret;
    }

    @Override
    public void stateIn_InMachineThread(State state, Handler mainThreadHandler) {
        // The header receives every state before the per-state view work is posted.
        headerView.setState(state.stateNumber, mainThreadHandler);
        switch (state.stateNumber)
        {
            case STATE_NORMAL:
                // The footer is reset and hidden at margin -footerHeight only when it is pushed
                // further out than that.
                if (footerView != null) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            footerView.setState(0);
                            if (footerView.getBottomMargin() > -footerHeight) {
                                footerView.updateMargin(-footerHeight);
                            }
                        }
                    });
                }
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int currentTopMargin = headerView.getTopMargin();
                        if (headerHeight == 0) {
                            headerHeight = ((View) headerView).getHeight();
                        }

                        // If the header is at least fully shown, it scrolls away from -margin by
                        // headerHeight+margin, and the NORMAL task runs when the scroll finishes.
                        // For example, margin 40 and height 100 give startScroll(0, -40, 0, 140).
                        // Otherwise the header is snapped hidden and the task runs now, or waits
                        // if a scroll is still running.
                        if (currentTopMargin >= 0) {
                            onScrollerObserver();
                            viewExecutor.startScroll(0, -currentTopMargin, 0, headerHeight + currentTopMargin, SCROLL_DURATION);
                        } else {
                            headerView.updateMargin(-headerHeight);
                            if (viewExecutor.isScrollFinish()) {
                                runTask(STATE_NORMAL);
                            } else {
                                onScrollerObserver();
                            }
                        }
                    }
                });
                break;
            case STATE_LOADING:
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        viewExecutor.onRefresh();
                    }
                });
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int currentTopMargin = headerView.getTopMargin();
                        // Scrolls by the current margin from -margin, so the header settles at
                        // margin zero and stays fully shown while refreshing.
                        viewExecutor.startScroll(0, -currentTopMargin, 0, currentTopMargin + 0, SCROLL_DURATION);
                    }
                });
                break;

            case STATE_PULL:
            case STATE_PULL_PREP:
                break;
            case STATE_FINISHANIM:

                // Holds the finish state for 1000 ms on the machine handler before returning to
                // NORMAL, which leaves time for the 800 ms finish animation.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeState(NORMAL);
                    }
                }, 1000);
                break;

            case STATE_PULL_LOAD:
                break;
            case STATE_LOADING_LOAD:
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        viewExecutor.onLoad();
                    }
                });
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        footerView.setState(2);
                    }
                });
                break;
            case STATE_FINISHANIM_LOAD:
                // The load finish has no hold and returns to NORMAL at once.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        changeState(NORMAL);
                    }
                });
                break;
        }

    }

    @Override
    public void stateLeave_InMachineThread(State stateNow,
                                           Handler mainThreadHandler) {
        // Leaving FINISHANIM starts the same hide scroll used on entering NORMAL.
        switch (stateNow.stateNumber) {
            case STATE_FINISHANIM:
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int currentTopMargin = headerView.getTopMargin();
                        if (headerHeight == 0) {
                            headerHeight = ((View) headerView).getHeight();
                        }
                        viewExecutor.startScroll(0, -currentTopMargin, 0, headerHeight + currentTopMargin, SCROLL_DURATION);
                    }
                });
                break;
        }
    }

    public void updateRefreshStatus(float deltY) {
        // low is the number of 15dp steps the header is already pulled, and larger pulls divide
        // the finger delta by a larger factor. For example, delta 30px at low 3 divides by 3 and
        // adds 10px. A negative margin gives low ≤ 0, which uses the 1.8 minimum.
        int low = (int) (headerView.getTopMargin() / baseSize);
        int currentTopMargin = (int) (headerView.getTopMargin() + deltY / getRADIO(low));
        headerView.updateMargin(currentTopMargin);
        // A margin of exactly zero still counts as PULL_PREP, because hasHeaderMarginTop needs a
        // strictly positive margin.
        if (hasHeaderMarginTop())
            changeState(PULL);
        else changeState(PULL_PREP);

        if (deltY > 0) {
            headerView.animationDown();
        } else {
            headerView.animationUp();
        }

        viewExecutor.onSelectionFirst();
    }

    /**
     * eventMove always passes 0, so the footer margin is set to 0.
     */
    public void updateLoadStatus(float deltY) {
        changeState(PULLLOAD);
        footerView.updateMargin((int) deltY);
    }

    /**
     * Returns the Fibonacci number F(i+1), floored at 1.8: i=2 gives 2, i=3 gives 3, i=4 gives 5,
     * i=5 gives 8, and i ≤ 1 gives 1.8.
     */
    private float getRADIO(int i) {
        float a, b, s = 0, d;
        a = 0;
        b = 1;
        d = 0;
        int count = 1;
        while (count <= i) {
            s = a + b;
            d = b;
            b = s;
            a = d;
            count++;
        }
        if (s <= OFFSET_RADIO)
            return OFFSET_RADIO;
        else return s;
    }

    /**
     * On release, a LOADING header scrolls to margin zero. Any other state scrolls it hidden, and
     * nothing happens if it is already at -headerHeight.
     */
    public void finishRFScroll() {
        int currentTopMargin = headerView.getTopMargin();
        if (getStateNow() == LOADING) {
            viewExecutor.startScroll(0, -currentTopMargin, 0, currentTopMargin + 0, SCROLL_DURATION);
        } else {
            if (headerHeight == 0) {
                headerHeight = ((View) headerView).getHeight();
            }
            int dy = headerHeight + currentTopMargin;
            if (dy != 0) {
                viewExecutor.startScroll(0, -currentTopMargin, 0, dy, SCROLL_DURATION);
            }
        }
    }

    public void finishLDScroll() {
        if (footerView != null) {
            int currentBottomMargin = footerView.getBottomMargin();
            if (currentBottomMargin != -footerHeight) {
                // The footer stays out only while its margin is ≥ 0 in LOADINGLOAD or PULLLOAD.
                // Otherwise it is hidden and reset to footer state 0.
                if (currentBottomMargin < 0 || (getStateNow() != LOADINGLOAD && getStateNow() != PULLLOAD)) {
                    footerView.updateMargin(-footerHeight);
                    footerView.setState(0);
                }
            }
        }
    }

    public void eventDown(MotionEvent ev) {
        float y = ev.getY();
        // The first move's delta is reduced by the dead zone. For example, a down at y=100 with
        // CRITICALSIZE 90px gives lastY 190, and a first move to 200 yields a delta of 10.
        lastY = (int) y + CRITICALSIZE;
        startY = (int) y;
        startX = (int) ev.getX();
    }


    /**
     * @return 是否已处理下拉刷新或上拉加载
     */
    public boolean eventMove(MotionEvent ev) {
        // The executor's scroll hook runs on every move, before any of the early returns.
        viewExecutor.scroll();
        float sy = ev.getY();
        float sx = ev.getX();
        // A move with no preceding eventDown only seeds the positions, so that gesture pulls from
        // the next move on.
        if (lastY == -1) {
            lastY = (int) sy;
            startY = (int) sy;
            startX = (int) sx;
            return false;
        }
        if (!isPullToRefreshValid) {
            return false;
        }
        endY = (int) sy;
        endX = (int) sx;
        int endy_starty = Math.abs(endY - startY);
        int endx_startx = Math.abs(endX - startX);
        if (endy_starty > CLICKENABLESIZE
                || endx_startx > CLICKENABLESIZE) {
            clickEnable = false;
        }
        // The delta is taken before lastY is updated, so each call sees only the travel since the
        // previous sample.
        int deltY = (int) (sy - lastY);
        lastY = (int) sy;

        // Pulling starts only after the dead zone is crossed and the gesture is more vertical than
        // horizontal from its start.
        if (endy_starty > CRITICALSIZE && isScrolledOnY()) {
            if (headerHeight == 0) {
                headerHeight = ((View) headerView).getHeight();
            }

            // Refresh wins over load. The header follows the finger while the top item is visible
            // and the header is already partly out or the finger moves down. Load needs the last
            // item visible and either the footer margin at or past -footerHeight or an upward
            // move.
            if (enableRefresh && isFirst()
                    && (headerView.getTopMargin() > -headerHeight || deltY > 0)) {
                updateRefreshStatus(deltY);
                clickEnable = false;
                return true;
            } else if (mEnableLoad && isLast()
                    && (footerView.getBottomMargin() >= -footerHeight || deltY < 0)) {
                updateLoadStatus(0);
                clickEnable = false;
                return true;
            }
        }
        return false;
    }

    public void eventDefault(MotionEvent ev) {
        // The tracking is reset for the next gesture. lastY returns to -1 and the other positions
        // to 0.
        isPullToRefreshValid = true;
        startY = startX = endX = endY = 0;
        lastY = -1;
        if (enableRefresh) {
            HDLogger.d("setCurrentStatus(new RefreshingStatus(mStatusMachine,headerView))");
            // The release commits to LOADING when the header is pulled past margin zero, and to
            // NORMAL otherwise.
            if (hasHeaderMarginTop())
                changeState(LOADING);
            else changeState(NORMAL);
        }
        // finishRFScroll runs after the state request and picks its scroll target from
        // getStateNow().
        finishRFScroll();
        if (mEnableLoad) {
            int currentBottomMargin = footerView.getBottomMargin();
            // A footer pulled to margin ≥ 0 starts loading, and finishLDScroll then leaves it
            // shown.
            if (currentBottomMargin >= 0) {
                changeState(LOADINGLOAD);
            }
            finishLDScroll();
        }
    }


    /**
     * 是否允许在底部加载更多
     *
     * @param enable
     */
    public void switchLoad(boolean enable) {
        mEnableLoad = enable;
    }

    /**
     * 是否允许在顶部刷新
     *
     * @param enable
     */
    public void switchRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /**
     * h is the footer's height; its hidden position is margin -h.
     */
    public void setFooter(HDScrollViewFooter footer, int h) {
        footerView = footer;
        footerHeight = h;

    }

    /**
     * The height argument is not stored, since the header height is read from the view on first
     * use.
     */
    public void setHeader(HDNewMotionEventUtil.PullToRefreshView header, int h) {
        headerView = header;
    }

    public void setViewExecutor(HDNewMotionEventUtil.ViewExecutor mViewExecutor) {
        viewExecutor = mViewExecutor;
    }

    public boolean getClickable() {
        return clickEnable;
    }

    public void setClickable(boolean b) {
        clickEnable = b;
    }

    public void registerTask(int state, Runnable runnable) {
        // Registering a task replaces any earlier task for the same state.
        if (mStateTaskArray.get(state) != null) {
            mStateTaskArray.remove(state);
        }
        mStateTaskArray.put(state, runnable);
    }

    public void unregisterTask(int state) {
        if (mStateTaskArray.get(state) != null) {
            mStateTaskArray.remove(state);
        }
    }

    public void eventDispatchDown(MotionEvent ev) {
        // Called for each down before eventMove, it decides whether this gesture may pull at all.
        isPullToRefreshValid = viewExecutor.isPositionValidPullToRefresh(ev);
    }

    private boolean isScrolledOnY() {
        return Math.abs(endY - startY) > Math.abs(endX - startX);
    }

    private boolean isFirst() {
        return viewExecutor.firstItemIsVisible();
    }

    private boolean isLast() {
        return viewExecutor.lastItemIsVisible();
    }

    public void onRefreshFinish() {
    }

    private boolean stateIsEqual(int state) {
        return getStateNow() != null
                && getStateNow().stateNumber == state;
    }

    private void runTask(int state) {
        // Does nothing when no task is registered for the state.
        if (mStateTaskArray.get(state) != null) {
            mStateTaskArray.get(state).run();
        }
    }

    /**
     * Adds a one-shot listener that runs the NORMAL task when the scroller finishes, then removes
     * itself. With no observer, the task does not run on this path.
     */
    private void onScrollerObserver() {
        if (viewExecutor.getScrollerObserver() != null) {
            viewExecutor.getScrollerObserver().addScrollerListener(new HDScrollerObserver.ScrollerListener() {
                @Override
                public void onFinish(int tag) {
                    runTask(STATE_NORMAL);
                    viewExecutor.getScrollerObserver().removeScrollerListener(this);
                }
            });
        }
    }

    private boolean hasHeaderMarginTop() {
        return headerView.getTopMargin() > 0;
    }

}
