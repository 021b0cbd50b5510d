/*
 * Collects one Info per recorded activity event, numbering all calls and restart calls separately.
 * Reporting is deferred until 3000 ms pass with no new record. When the Reporter fires, it clears
 * the static instance so later record calls do nothing. It sends the list as an error message
 * unless the list holds exactly one entry that is a restart.
 */
package com.alrebex.rooban.userInterface.activity;

import android.app.Activity;
import android.os.Handler;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.tools.log.HDLogger;

import java.util.ArrayList;
import java.util.List;

public class HDRestartReport {

    private static HDRestartReport instance = new HDRestartReport();
    private ArrayList<Info> restartList = new ArrayList<Info>();
    /**
     * Created during class initialization, so the thread that first touches this class must have a
     * Looper.
     */
    private Handler handler = new Handler();
    private int restartSerialNo = 0;
    private int serialNo = 0;
    /**
     * Shares the same list object, so entries added after construction are visible when run
     * executes.
     */
    private Reporter reporter = new Reporter(restartList);

    public static void record(boolean restart, Activity activity){
        HDRestartReport diffReport = instance();
        // Null once the Reporter has run, which turns later calls into no-ops.
        if(diffReport != null){
            diffReport.report(restart, activity);
        }
    }

    private static HDRestartReport instance(){
        return instance;
    }

    private HDRestartReport() {

    }

    private void report(boolean restart, Activity atActivity){
        // Example: record(false, A) then record(true, B) gives A curSerialNo 1 with
        // restartSerialNo -1, and B curSerialNo 2 with restartSerialNo 1.
        serialNo++;
        if(restart){
            restartSerialNo ++;
        }

        Info info = new Info();
        info.activity = atActivity.getClass().getSimpleName();
        info.restart = restart;
        info.curSerialNo = serialNo;
        if(restart) {
            info.restartSerialNo = restartSerialNo;
        }
        restartList.add(info);

        // Removing before posting restarts the 3000 ms wait on every record, so one report covers
        // a burst of calls.
        handler.removeCallbacks(reporter);
        handler.postDelayed(reporter, 3000);
    }

    private static class Info{

        String activity;
        boolean restart = false;
        /**
         * Stays -1 for non-restart entries.
         */
        int restartSerialNo = -1;
        int curSerialNo = 0;

        public String toString(){
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{");
            stringBuilder.append("restart=").append(restart).append(",");
            stringBuilder.append("activity=").append(activity).append(",");
            stringBuilder.append("restartSerialNo=").append(restartSerialNo).append(",");
            stringBuilder.append("curSerialNo=").append(curSerialNo);
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }

    private static class Reporter implements Runnable{

        private List<Info> restartList;
        private boolean report = false;

        private Reporter(List<Info> restartList){
            this.restartList = restartList;
        }

        public void run(){

            // The flag keeps the report to a single run even if the runnable is posted again.
            if(!report) {
                instance = null;
                report = true;
                // A single restart entry is not reported; a single non-restart entry, or any list
                // of two or more, is logged and reported via each Info's toString.
                if(restartList.size() != 1 || !restartList.get(0).restart) {
                    final StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("restartList:").append(restartList);
                    HDLogger.e(stringBuilder.toString());
                    HDQYSystem.reportErrorMsg(stringBuilder.toString());
                }
            }
        }
    }
}
