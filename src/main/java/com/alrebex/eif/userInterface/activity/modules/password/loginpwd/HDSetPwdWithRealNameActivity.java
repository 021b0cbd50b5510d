/*
 * Hosts HDSetPwdWithRealNameFragment in a single container; it opens only when a non-empty
 * real-name validation token is given, which is handed to the fragment through the intent extra
 * the first time the fragment is added.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.eif.app.HDWalletApp;

/**
 * 设置登录密码，登录密码丢失时的设置界面
 */
public class HDSetPwdWithRealNameActivity extends HDGeneralBizActivity {
    private static final String Extra_ValidationBizToken = "Extra_ValidationBizToken";

    /**
     * A null or empty token makes this return silently with no screen. The launch uses the app's
     * current activity rather than a Context argument.
     */
    public static void hdStartActivity(String realnameValidationBizToken /* NOTE: nullable */) {
        if (realnameValidationBizToken == null || realnameValidationBizToken.length() <= 0) {
            return;
        }
        final Activity activity = HDWalletApp.getContext().getCurrentActivity();
        Intent i = new Intent(activity, HDSetPwdWithRealNameActivity.class);
        i.putExtra(Extra_ValidationBizToken, realnameValidationBizToken);
        activity.startActivity(i);
    }

    private HDSetPwdWithRealNameFragment mFragment;

    @Override
    public void initIntent() {

    }

    @Override
    protected void onNewIntent(Intent intent) {

    }

    @Override
    public void initControl() {
        setContentView(R.layout.activity_fragment_container);

        FragmentManager fm = getFragmentManager();
        // After recreation the existing fragment is reused, so no duplicate is added and its token
        // is not read again.
        mFragment = (HDSetPwdWithRealNameFragment) fm.findFragmentById(R.id.fragment_container);
        if (mFragment == null) {
            String bizToken = getIntent().getStringExtra(Extra_ValidationBizToken);

            mFragment = new HDSetPwdWithRealNameFragment();
            mFragment.setRealnameValidBizToken(bizToken);
            // commitAllowingStateLoss lets the add go through even after state has been saved.
            fm.beginTransaction().add(R.id.fragment_container, mFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void initObserver() {

    }

    @Override
    public void onBackBtnPressed() {
        // Back simply closes this screen.
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean linkInResume() {
        return false;
    }
}
