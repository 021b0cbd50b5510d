package com.alrebex.rooban.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;

import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * provide a long life background for some app state
 *
 */
public class HDLongLifeContext extends BaseActivity {
    WeakReference<Activity> last;
    public void updateLast(Activity last) {
        this.last = new WeakReference<Activity>(last);
    }

    @Override
    public void startActivity(Intent intent) {
        if(null != last && null != last.get()) {
            last.get().startActivity(intent);
        }else {
            // NEW_TASK is required when starting from a non-activity context; the start then goes
            // through the application's routing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HDBaseApp.getContext().startActivity(intent);
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if(null != last && null != last.get()) {
            last.get().startActivity(intent, options);
        }else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HDBaseApp.getContext().startActivity(intent,options);
        }
    }

    @Override
    public void startActivityForResult(@RequiresPermission Intent intent, int requestCode) {
        if(null != last && null != last.get()) {
            last.get().startActivityForResult(intent, requestCode);
        }else {
            // A result needs a real activity to receive it, so with none alive this asserts and
            // the request is not started.
            HDAssert.assertTrue("no activity can result", false);
        }
    }

    @Override
    public void startActivityForResult(@RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
        if(null != last && null != last.get()) {
            last.get().startActivityForResult(intent, requestCode, options);
        }else {
            HDAssert.assertTrue("no activity can result", false);
        }
    }

    /**
     * This object is created directly in the application, not by the framework, so the package
     * name and application context are taken from the application instance.
     */
    @Override
    public String getPackageName() {
        return HDBaseApp.getContext().getPackageName();
    }

    @Override
    public Context getApplicationContext() {
        return HDBaseApp.getContext().getApplicationContext();
    }
}
