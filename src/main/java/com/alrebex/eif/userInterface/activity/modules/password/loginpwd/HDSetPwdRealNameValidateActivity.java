/*
 * Hosts the real-name validation fragment in a fragment container and relays results to it.
 * hdStartActivity starts it for result from the app's current activity, passing phone number and
 * biz token as extras, and does nothing for a null or empty number. initControl adds the fragment
 * only when the container holds none, so a recreated activity keeps its restored fragment instead
 * of adding a second one.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.eif.app.HDWalletApp;

/**
 * Hosts the real-name validation step of setting the login password.
 */
public class HDSetPwdRealNameValidateActivity extends HDGeneralBizActivity {

    private static final String INTENT_PHONE_NUMBER = "intent_phone_number";
    private static final String INTENT_BIZ_TOKEN = "intent_biz_token";

    public static void hdStartActivity(String phoneNumber, String bizToken, int requestCode) {
        if (phoneNumber != null && phoneNumber.length() > 0) {
            Context context = HDWalletApp.getAppContext();
            Intent i = new Intent(context, HDSetPwdRealNameValidateActivity.class);
            i.putExtra(INTENT_PHONE_NUMBER, phoneNumber);
            i.putExtra(INTENT_BIZ_TOKEN, bizToken);
            // Started from the current activity rather than the app context so
            // startActivityForResult can return the result to that activity.
            HDWalletApp.getContext().getCurrentActivity().startActivityForResult(i, requestCode);
        }
    }

    private HDSetPwdRealNameValidateFragment mFragment;

    @Override
    public void initIntent() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    public void initControl() {
        setContentView(R.layout.activity_fragment_container);
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment restored by the fragment manager; the extras are read only when a new
        // one is created.
        mFragment = (HDSetPwdRealNameValidateFragment) fm.findFragmentById(R.id.fragment_container);

        if (mFragment == null) {
            Intent intent = getIntent();
            String phoneNumber = intent.getStringExtra(INTENT_PHONE_NUMBER);
            String bizToken = intent.getStringExtra(INTENT_BIZ_TOKEN);

            mFragment = new HDSetPwdRealNameValidateFragment();
            mFragment.setPhoneNumber(phoneNumber);
            mFragment.setBizToken(bizToken);
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved.
            fm.beginTransaction().add(R.id.fragment_container, mFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void initObserver() {

    }

    @Override
    public void onBackBtnPressed() {
        // Back is reported to the caller as RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on explicitly so the fragment sees results of requests started from this
        // activity.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    @Override
    public boolean linkInResume() {
        // 去掉该页面的悬浮链
        return false;
    }

}
