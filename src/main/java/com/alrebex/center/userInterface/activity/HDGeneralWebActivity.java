/*
 * Activity that turns off the inherited pre-checker and exclusion check, both declared final so
 * subclasses cannot turn them back on, and skips app context setup.
 */
package com.alrebex.center.userInterface.activity;

import com.alrebex.rooban.userInterface.activity.BaseActivity;

public class HDGeneralWebActivity extends BaseActivity {

    @Override
    protected final boolean openPreChecker() {
        return false;
    }

    @Override
    protected final boolean checkExclusion() {
        return false;
    }

    @Override
    protected void initAppContext() {
    }



}
