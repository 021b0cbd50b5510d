package com.alrebex.rooban.userInterface.activity.filter;

import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇集“安全更新界面”的任务（BaseActivity.registerSafeUpdateUITask）：activity 处于 resume 状态时
 * 任务立即执行，否则排队，到下一次 onResume 时按登记顺序执行。resetSafeUpdateUITask 丢弃排队中的
 * 任务，activity 销毁时也一并丢弃。
 */
public class HDActivityFilterManifold extends HDActivityFilterBase {

    private final List<Runnable> pendingTasks = new ArrayList<>();
    private boolean mIsResume = false;

    @Override
    public void onResume(BaseActivity baseActivity) {
        super.onResume(baseActivity);
        mIsResume = true;
        runPendingTasks();
    }

    @Override
    public void onPause(BaseActivity baseActivity) {
        mIsResume = false;
        super.onPause(baseActivity);
    }

    @Override
    public void onDestroy(BaseActivity baseActivity) {
        pendingTasks.clear();
        super.onDestroy(baseActivity);
    }

    @Override
    public void registerSafeUpdateUITask(BaseActivity baseActivity, Runnable runnable) {
        // 任务在这里处理，不再传给后面的过滤器，避免重复执行
        if (mIsResume) {
            runnable.run();
        } else {
            pendingTasks.add(runnable);
        }
    }

    @Override
    public void resetSafeUpdateUITask(BaseActivity baseActivity) {
        pendingTasks.clear();
        super.resetSafeUpdateUITask(baseActivity);
    }

    private void runPendingTasks() {
        // 先取出再执行，任务中再登记的任务（此时已 resume）会直接执行
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (int i = 0; i < tasks.size(); i++) {
            if (!mIsResume) {
                // 任务执行中 activity 离开了前台，剩下的排回队首
                pendingTasks.addAll(0, tasks.subList(i, tasks.size()));
                break;
            }
            tasks.get(i).run();
        }
    }
}
