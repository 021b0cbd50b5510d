package com.alrebex.eif.userInterface.activity.modules.password;

/**
 * Actions the security settings screen sends out: the three row choices, back, and resume.
 */
public interface HDPwdSettingEntryListener {
    void onSkipsetGesturePwdPressed();

    void onSkipChangeLoginPwdPressed();

    void onSkipResetTradePwdPressed();

    void onBackClick();

    void onResume();
}
