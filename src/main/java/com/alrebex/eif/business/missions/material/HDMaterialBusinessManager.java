/*
 * Singleton business manager for the material area, keyed by BUSINESS_MATERIAL_MANAGER. It creates
 * one HDChangeLoginPasswordMission on first use. Adapter registration under
 * FLAG_MISSION_CHANGE_LOGINPASSWORD and changeLoginPassword calls both go to that one mission.
 * Logout closes the mission and drops it, so the next use builds a fresh one. startScene opens the
 * real-name choice popup, and restart swaps the static instance for a new, empty one.
 */
package com.alrebex.eif.business.missions.material;

import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessManagerConstant;
import com.alrebex.eif.business.missions.material.changepassword.HDChangeLoginPasswordMission;
import com.alrebex.eif.userInterface.models.realname.HDRealNameManager;
import com.alrebex.rooban.business.manager.HDBaseBizManager;

public class HDMaterialBusinessManager extends HDBaseBizManager {

	public static final String FLAG_BUSINESS_MATERIAL = HDBusinessManagerConstant.BUSINESS_MATERIAL_MANAGER;

	public static final String FLAG_MISSION_REALNAME = "FLAG_MISSION_REALNAME";
	public static final String FLAG_MISSION_COUPON_DETAIL = "FLAG_MISSION_COUPON_DETAIL";
	public static final String FLAG_MISSION_MESSAGE = "FLAG_MISSION_MESSAGE";
	public static final String FLAG_MISSION_FINISHED_ASSET_DETAIL = "FLAG_MISSION_FINISHED_ASSET_DETAIL";

	public static final String FLAG_MISSION_PERSONAL_TRADELIST = "FLAG_MISSION_PERSONAL_TRADELIST";
	public static final String FLAG_MISSION_PERSONAL_COUPON = "FLAG_MISSION_PERSONAL_COUPON";

	/**
	 * Callers match on the string values, which differ from the constant names, such as
	 * FLAG_MISSION_RESETPWD here.
	 */
	public static final String FLAG_MISSION_RESET_LOGINPASSWORD = "FLAG_MISSION_RESETPWD";
	public static final String FLAG_MISSION_CHANGE_PAYPASSWORD = "FLAG_MISSION_CHANGEPAYPWD";
	public static final String FLAG_MISSION_CHANGE_LOGINPASSWORD = "FLAG_MISSION_CHANGEPWD";

	public static final String FLAG_SCENE_DOREALNAME = "doRealName";
	public static final String FLAG_SCENE_COUPON = "coupon";

	/**
	 * Built eagerly when the class loads. restart reassigns it, so a reference taken earlier keeps
	 * pointing at the old instance and its mission.
	 */
	private static HDMaterialBusinessManager s_instance = new HDMaterialBusinessManager();
	private Object lastObj;
	private HDChangeLoginPasswordMission mHDChangeLoginPasswordMission;

	private HDMaterialBusinessManager() {

	}

	public static HDMaterialBusinessManager getInstance() {
		return s_instance;
	}

	@Override
	public String managerKey() {
		return HDBusinessManagerConstant.BUSINESS_MATERIAL_MANAGER;
	};

	@Override
	public String[] sceneKeys() {
		// This scene key is "realname", while startScene matches FLAG_SCENE_DOREALNAME,
		// "doRealName".
		return new String[] { "realname" };
	}

	/**
	 * 登录时的动作
	 */
	@Override
	public void onUserLogin(String newUserNo) {

	}

	@Override
	public void onUserLogout(String oldUserNo) {
		// The mission exists only if something has already used it. Clearing it after logout makes
		// getHDChangeLoginPasswordMession build a new one next time.
		if (mHDChangeLoginPasswordMission != null) {
			mHDChangeLoginPasswordMission.logout();
			mHDChangeLoginPasswordMission = null;
		}
	}

	@Override
	public void register(String sceneKey, Object adapter) {
		// Any other scene key is ignored without error, and the adapter is not kept.
		if (FLAG_MISSION_CHANGE_LOGINPASSWORD.equals(sceneKey)) {
			getHDChangeLoginPasswordMession().registerAdapter(adapter);
		}
	}

	public void releaseLastObj() {
		lastObj = null;
	}

	@Override
	public void startScene(String operationType, String keyValue) {
		if (FLAG_SCENE_DOREALNAME.equals(operationType)) {
			// A new HDRealNameManager is made on each call, bound to whatever activity is current
			// at that moment.
			new HDRealNameManager(HDWalletApp.getContext().getCurrentActivity()).showChoosePopup();
		}
	}

	@Override
	public void restart() {
		// The new instance starts with no mission; the old one's mission is not logged out here.
		s_instance = new HDMaterialBusinessManager();
	}

	public void changeLoginPassword(HDChangeLoginPasswordMission.HDChangeLoginPasswordListener listener) {
		getHDChangeLoginPasswordMession().startHDChangeLoginPwdActivity(
				listener);
	}

	/**
	 * Lazy getter shared by register and changeLoginPassword, so both act on the same mission
	 * until onUserLogout clears it.
	 */
	public HDChangeLoginPasswordMission getHDChangeLoginPasswordMession() {
		if (mHDChangeLoginPasswordMission == null) {
			mHDChangeLoginPasswordMission = new HDChangeLoginPasswordMission();
		}
		return mHDChangeLoginPasswordMission;
	}

	public void startReaderUI(String currentfile) {
	}
}
