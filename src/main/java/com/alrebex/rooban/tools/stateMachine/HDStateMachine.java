package com.alrebex.rooban.tools.stateMachine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alrebex.rooban.tools.log.HDLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态机。状态切换都在状态机自己的线程（HandlerThread）里串行执行：先由子类判断能否切换，
 * 再回调离开旧状态、进入新状态；回调带主线程Handler，界面操作要post到主线程。
 * changeState可在任意线程调用，切换是异步的。
 */
public abstract class HDStateMachine {

    public static class State {
        public final int stateNumber;
        private final String name;

        public State(int stateNumber, String name) {
            this.stateNumber = stateNumber;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * 状态机线程的Handler
     */
    protected Handler mHandler;
    private HandlerThread mThread;
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    private List<State> mAllStates;
    private volatile State mStateNow;

    /**
     * @param allStates 状态机的全部状态，changeState只接受其中的状态
     * @param initState 初始状态
     * @param enterInitState 是否对初始状态回调stateIn_InMachineThread
     */
    protected void init(List<State> allStates, State initState, boolean enterInitState) {
        mAllStates = new ArrayList<>(allStates);
        mStateNow = initState;
        mThread = new HandlerThread(getClass().getSimpleName());
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        if (enterInitState) {
            final State state = initState;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    stateIn_InMachineThread(state, mMainThreadHandler);
                }
            });
        }
    }

    public void changeState(final State newState) {
        if (!mAllStates.contains(newState)) {
            HDLogger.w("state machine: unknown state " + newState);
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                State oldState = mStateNow;
                if (!checkChange_InMachineThread(newState, oldState)) {
                    return;
                }
                stateLeave_InMachineThread(oldState, mMainThreadHandler);
                mStateNow = newState;
                stateIn_InMachineThread(newState, mMainThreadHandler);
            }
        });
    }

    public State getStateNow() {
        return mStateNow;
    }

    /**
     * 结束状态机线程，之后的状态切换不再执行
     */
    public void stop() {
        mThread.quit();
    }

    /**
     * @return 是否允许从oldState切换到newState
     */
    protected abstract boolean checkChange_InMachineThread(State newState, State oldState);

    protected abstract void stateIn_InMachineThread(State state, Handler mainThreadHandler);

    protected abstract void stateLeave_InMachineThread(State stateNow, Handler mainThreadHandler);
}
