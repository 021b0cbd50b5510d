/*
 * Records the intent of each activity start before passing it on. When HDBaseApp.isWeb() is true
 * it goes into the app's activity stub, otherwise into the HDActivityStack singleton. Both start
 * hooks record the same way and then delegate to super.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.content.Intent;
import android.os.Bundle;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.system.HDActivityStack;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

public class HDActivityFilterTrace extends HDActivityFilterBase{

    @Override
    public boolean beforeStartActivityForResult(BaseActivity baseActivity, Intent intent, int startInWhichHierachy, Bundle options) {
        // 统一获取Intent
        if(HDBaseApp.isWeb()) {
            HDBaseApp.getContext().recordActivityStub(intent);
        }
        else {
            HDActivityStack.getInstance().recordStartIntent(intent);
        }
        // The recording never blocks the start; the result comes from super.
        return super.beforeStartActivityForResult(baseActivity, intent, startInWhichHierachy, options);
    }

    @Override
    public void beforeDoStartActivityForResult(BaseActivity baseActivity, Intent intent, int requestCode, Bundle options) {
        // 统一获取Intent
        if(HDBaseApp.isWeb()) {
            HDBaseApp.getContext().recordActivityStub(intent);
        }
        else {
            HDActivityStack.getInstance().recordStartIntent(intent);
        }
        super.beforeDoStartActivityForResult(baseActivity, intent, requestCode, options);
    }
}
