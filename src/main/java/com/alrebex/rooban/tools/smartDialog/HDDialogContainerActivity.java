/*
 * Starts a bare activity in a new task and hands the running instance to a callback, giving code
 * without an activity a live window context. The callback is stored in a static field before
 * launch and delivered once the activity is created. It is dropped only when the activity is truly
 * finishing. Any click finishes the activity, and a watchdog filter is added to the filter chain
 * inherited from BaseActivity.
 */
package com.alrebex.rooban.tools.smartDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.userInterface.activity.BaseActivity;
import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterChain;
import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterWatchDog;

public class HDDialogContainerActivity extends BaseActivity implements View.OnClickListener {
    public static void show(HDDialogContextProvider contextProvider) {
        // Kept static because an Intent cannot carry the callback; a second call before creation
        // replaces the first.
        mContextProvider = contextProvider;
        Intent intent = new Intent(HDBaseApp.getAppContext(), HDDialogContainerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HDBaseApp.getContext().startActivity(intent);
    }


    private static HDDialogContextProvider mContextProvider;


    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mContextProvider != null) {
            // Called on every creation, including recreation, since the provider is kept until
            // finish.
            mContextProvider.onContextGet(this);
        }
    }

    @Override
    protected void onActivityDestroyed() {
        super.onActivityDestroyed();
        // Cleared only when finishing, so a configuration-change recreation still reaches the
        // provider.
        if (isFinishing()) {
            mContextProvider = null;
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected HDActivityFilterChain initActivityFilterBase(HDActivityFilterChain chain) {
        HDActivityFilterChain rootChain = super.initActivityFilterBase(chain);
        return rootChain.addFilter(new HDActivityFilterWatchDog());
    }

    public interface HDDialogContextProvider {
        void onContextGet(HDDialogContainerActivity dialogContainerActivity);
    }
}
