/*
 * Reroutes any start whose intent is not an HDWatchDog.HDIntent to HDWatchDog and reports it as
 * handled; HDIntent instances go on through super.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.content.Intent;
import android.os.Bundle;

import com.alrebex.rooban.app.HDWatchDog;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

public class HDActivityFilterWatchDog extends HDActivityFilterBase {

    @Override
    public boolean beforeStartActivityForResult(BaseActivity baseActivity, Intent intent, int startInWhichHierachy, Bundle options) {
        boolean ret;
        if (!(intent instanceof HDWatchDog.HDIntent)) {
            // Plain intents go to HDWatchDog with the same hierarchy and options, and true tells
            // the caller the start has been taken.
            HDWatchDog.getInstance().startActivityForResult(intent, startInWhichHierachy, options, baseActivity);
            ret = true;
        }
        else {
            ret = super.beforeStartActivityForResult(baseActivity, intent, startInWhichHierachy, options);
        }

        return ret;
    }
}
