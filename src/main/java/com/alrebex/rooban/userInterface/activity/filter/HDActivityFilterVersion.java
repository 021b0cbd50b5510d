/*
 * Stamps a version on every intent this activity starts and checks the stamp on the intent that
 * created it. Each of the three start hooks calls HDIntentChecker.addVersion before delegating. In
 * onCreate, a failed check logs an error, runs HDExitUtils.exitInPeace and returns true, so
 * creation counts as handled.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.content.Intent;
import android.os.Bundle;

import com.alrebex.rooban.tools.intent.HDIntentChecker;
import com.alrebex.rooban.tools.lifecycle.HDExitUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

public class HDActivityFilterVersion extends HDActivityFilterBase {
    /**
     * True by default. The one-argument constructor can turn off only the incoming check; outgoing
     * intents are still stamped.
     */
    private boolean checkIntentVersion = true;

    public HDActivityFilterVersion() {
        super();
    }

    public HDActivityFilterVersion(boolean checkIntentVersion) {
        super();
        this.checkIntentVersion = checkIntentVersion;
    }

    @Override
    public boolean onCreate(BaseActivity activity, Bundle savedInstanceState) {
        boolean ret = super.onCreate(activity, savedInstanceState);
        // Skipped when super has already handled creation.
        if(!ret && checkIntentVersion) {
            // 检查Intent的版本号，看看是不是最新的APP
            if (!HDIntentChecker.checkVersion(activity.getIntent())) {
                HDLogger.e("------ checkVersion error. " + activity.getClass().getSimpleName());
                // Reports creation as handled, as the pre-check filter does after finishing the
                // activity.
                ret = true;
                new HDExitUtils().exitInPeace();// 处理
            }
        }

        return ret;
    }

    @Override
    public void beforeStartActivityForResult(BaseActivity activity, Intent intent, int requestCode) {
        // 每个Intent添加版本
        HDIntentChecker.addVersion(intent);
        super.beforeStartActivityForResult(activity, intent, requestCode);
    }

    @Override
    public boolean beforeStartActivityForResult(BaseActivity baseActivity, Intent intent, int startInWhichHierachy, Bundle options) {
        // 每个Intent添加版本
        HDIntentChecker.addVersion(intent);
        return super.beforeStartActivityForResult(baseActivity, intent, startInWhichHierachy, options);
    }

    @Override
    public void beforeDoStartActivityForResult(BaseActivity baseActivity, Intent intent, int requestCode, Bundle options) {
        // 每个Intent添加版本
        HDIntentChecker.addVersion(intent);
        super.beforeDoStartActivityForResult(baseActivity, intent, requestCode, options);
    }
}
