/*
 * Callbacks the settings screen sends to its controller: back and resume events, plus each row or
 * button tap.
 */
package com.alrebex.eif.userInterface.activity.modules.personal;

public interface HDSettingEntryListener {
    // 点击返回
	void onBack();

	void onResume();

	// 点击退出登陆
	void onExitPressed();

	// 点击用户信息
	void onSkipUserPressed();

	// 点击关于我们
	void onSkipaboutPressed();

	// 点击密码管理
	void onSkipPwdManagerPressed();

	// 点击联系客服
	void onContactClick(String ContactPhone);
}
