/*
 * Hosts HDSetPwdNoRealNameFragment, which gets the phone number and token from the launching
 * intent. hdStartActivityForResult is the way in: it starts this screen from the app's current
 * activity. RESULT_CODE_BACK tells that caller the user backed out. Activity results received here
 * are forwarded to the fragment.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.eif.app.HDWalletApp;

public class HDSetPwdNoRealNameActivity extends HDGeneralBizActivity {

    public static final String Extra_MemberNo = "Extra_MemberNo";
    private static final String INTENT_PHONE_NUMBER = "intent_phone_number";
    private static final String INTENT_TOKEN = "intent_token";
    private HDSetPwdNoRealNameFragment mFragment;
    /**回退的result code*/
    public static final int RESULT_CODE_BACK = 101;

    public static void hdStartActivityForResult(String phoneNum, String token, int requestCode) {
        // Nothing is started when the phone number is null or empty; the token is passed as given,
        // null included.
        if (phoneNum != null && phoneNum.length() > 0) {
            Intent intent = new Intent(HDWalletApp.getAppContext(), HDSetPwdNoRealNameActivity.class);
            intent.putExtra(INTENT_PHONE_NUMBER, phoneNum);
            intent.putExtra(INTENT_TOKEN, token);
            // Launched from the current foreground activity, so the result returns to that
            // activity under the given requestCode.
            HDWalletApp.getContext().getCurrentActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void initIntent() {
    }

    /**
     * Left empty, so a new intent does not change the phone number or token the fragment already
     * holds.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    public void initControl() {
        setContentView(R.layout.activity_fragment_container);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already has the fragment in the container, so it
        // is reused instead of a second copy being added. Only a fresh start reads the extras and
        // adds a new fragment.
        mFragment = (HDSetPwdNoRealNameFragment) fm.findFragmentById(R.id.fragment_container);
        if (mFragment == null) {
            Intent intent = getIntent();
            String phoneNum = intent.getStringExtra(INTENT_PHONE_NUMBER);
            String token = intent.getStringExtra(INTENT_TOKEN);
            mFragment = new HDSetPwdNoRealNameFragment();
            mFragment.setPhoneNumber(phoneNum);
            mFragment.setToken(token);
            fm.beginTransaction().add(R.id.fragment_container, mFragment).commitAllowingStateLoss();
        }
    }


    @Override
    public void initObserver() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand so the fragment also sees results for requests started through this
        // activity.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackBtnPressed() {
        // Back always reports 101 to the caller before the screen closes.
        setResult(RESULT_CODE_BACK);
        finish();
    }

    @Override
    public Activity getActivity() {
        return HDSetPwdNoRealNameActivity.this;
    }

    @Override
    public boolean linkInResume() {
        return false;
    }
}
