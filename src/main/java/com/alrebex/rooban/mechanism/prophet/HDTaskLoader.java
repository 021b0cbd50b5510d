package com.alrebex.rooban.mechanism.prophet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按“时间点”登记任务：registerTask 把任务挂到某个点（见 HDPointRosters），arrivePoint 到达该点时
 * 按 level 从小到大执行挂在这个点上的任务（level 相同按登记顺序），执行后清除。
 * 点到达之后才登记的任务等下一次到达该点时执行。
 */
public class HDTaskLoader {

    private final Map<String, List<Task>> pointTasks = new HashMap<String, List<Task>>();

    public void registerTask(String pointName, Task task) {
        synchronized (pointTasks) {
            List<Task> tasks = pointTasks.get(pointName);
            if (tasks == null) {
                tasks = new ArrayList<Task>();
                pointTasks.put(pointName, tasks);
            }
            tasks.add(task);
        }
    }

    public void arrivePoint(String pointName) {
        List<Task> tasks;
        synchronized (pointTasks) {
            tasks = pointTasks.remove(pointName);
        }
        if (tasks == null) {
            return;
        }
        // 稳定排序，level 相同的任务保持登记顺序
        Collections.sort(tasks, new Comparator<Task>() {
            @Override
            public int compare(Task t1, Task t2) {
                return t1.getLevel() < t2.getLevel() ? -1 : (t1.getLevel() == t2.getLevel() ? 0 : 1);
            }
        });
        // 在锁外执行，任务里可以再登记新任务
        for (Task task : tasks) {
            task.run();
        }
    }

    public interface Task {
        /**
         * 同一个点上的执行顺序，小的先执行
         */
        int getLevel();

        void run();
    }
}
