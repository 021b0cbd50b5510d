/*
 * Keeps one shared registry of business managers keyed by name, plus a map from each scene key to
 * the key of the manager that owns that scene. Managers join through registerManagerWithKey, and
 * startScene resolves a scene key to its manager and forwards the call. Login and logout
 * broadcasts from the local broadcast manager are passed on to every registered manager.
 * linkManager lets a screen started with business extras in its Intent attach itself to the named
 * manager. The attach is skipped when the Intent carries a manager hash code that no longer
 * matches the live manager.
 */
package com.alrebex.rooban.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.business.manager.HDBaseBizManager;
import com.alrebex.rooban.localBroadcastNotification.HDLocalBroadcastNotificationMgr;
import com.alrebex.rooban.tag.HDRuntimeException;
import com.alrebex.rooban.tools.HDUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.system.HDActivityStack;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HDUserBusinessFacade {

	/**
	 * Intent extra keys read by linkManager and checkBizManagerHasBeenReset: whether a hash code
	 * was stored, the stored manager hash code, the mission name to register under, and the
	 * manager key.
	 */
	public static final String FLAG_BUSINESS_HASHCODE_EXIST = "FLAG_BUSINESS_HASHCODE_EXIST";
	public static final String FLAG_BUSINESS_HASHCODE = "FLAG_BUSINESS_HASHCODE";
	public static final String FLAG_BUSINESS_MISSION_NAME = "FLAG_BUSINESS_MISSION_NAME";
	public static final String FLAG_BUSINESS_NAME = "FLAG_BUSINESS_NAME";

	private static HDUserBusinessFacade s_instance = null;

	private HashMap<String, HDBaseBizManager> allBizManager = new HashMap<String, HDBaseBizManager>();

	/**
	 * Maps each scene key to a key in allBizManager; registering the same scene key again
	 * overwrites its earlier owner.
	 */
	private HashMap<String,String> allScenePointer = new HashMap<String,String>();

	private HDLocalBroadcastNotificationMgr localBrMgr;

	/**
	 * Built only through sharedInstance, and the listeners are installed here, so login and logout
	 * broadcasts reach managers from the first access on.
	 */
	private HDUserBusinessFacade() {
		localBrMgr = HDLocalBroadcastNotificationMgr.sharedInstance();
		this.installLoginEventListening();
	}

	public synchronized static HDUserBusinessFacade sharedInstance() {
		if (s_instance == null) {
			s_instance = new HDUserBusinessFacade();
		}
		return s_instance;
	}

	/**
	 * Calls restart on each registered manager; when the singleton was never created this does
	 * nothing and does not create it.
	 */
	public static void restart(){
		if (s_instance != null){
			Set<Map.Entry<String, HDBaseBizManager>> managerSet = s_instance.allBizManager.entrySet();
			for (Map.Entry<String, HDBaseBizManager> entry : managerSet) {
				entry.getValue().restart();
			}
		}
	}

	/**
	 * Registering an existing key replaces that manager, and every scene in sceneList, which must
	 * be non-null, is pointed at key.
	 */
	public synchronized void registerManagerWithKey(
			HDBaseBizManager manager, String key, String[] sceneList) {
		allBizManager.put(key, manager);

		for (String str : sceneList) {
			allScenePointer.put(str, key);
		}
	}

	public synchronized HDBaseBizManager getBusinessManager(String key) {
		return allBizManager.get(key);
	}

	private void installLoginEventListening() {
		localBrMgr.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The member number is read from the broadcast extras under the key HDQYSystem
				// supplies, then fanned out to the managers.
				Bundle bundle = intent.getExtras();
				String memberNo = (String) bundle.get(HDQYSystem
						.getMemberNoKey());
				HDUserBusinessFacade.this.onUserLogin(memberNo);
			}
		}, HDQYSystem.getLoginFlag());

		localBrMgr.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				String memberNo = (String) bundle.get(HDQYSystem
						.getMemberNoKey());
				HDUserBusinessFacade.this.onUserLogout(memberNo);
			}
		}, HDQYSystem.getLogoutFlag());
	}

	private void onUserLogout(String memberNo) {
		Set<Map.Entry<String, HDBaseBizManager>> entrys = allBizManager
				.entrySet();
		for (Map.Entry<String, HDBaseBizManager> entry : entrys) {
			entry.getValue().onUserLogout(memberNo);
		}
	}

	private void onUserLogin(String memberNo) {
		Set<Map.Entry<String, HDBaseBizManager>> entrys = allBizManager
				.entrySet();
		for (Map.Entry<String, HDBaseBizManager> entry : entrys) {
			entry.getValue().onUserLogin(memberNo);
		}
	}

	/**
	 * An unknown scene key, or a manager key with no manager behind it, is ignored without error;
	 * the arrive point is called only after a manager took the scene.
	 */
	public void startScene(String sceneKey, String action, String data,
						   HDBaseBizManager.SceneListener mSceneListener, Context... context) {
		String key = allScenePointer.get(sceneKey);
		if (!TextUtils.isEmpty(key) && allBizManager.get(key) != null) {
			HDBaseBizManager mBizManager = allBizManager.get(key);
			// The manager decides per scene whether it needs the caller's contexts; if it does
			// not, the varargs are dropped.
			if (mBizManager.isNeedContext(sceneKey)){
				mBizManager.startScene(action, data,mSceneListener, context);
			}else{
				mBizManager.startScene(action, data,mSceneListener);
			}

			HDQYSystem.callArrivePoint("POINT_CALL_STARTSCENE");
		}
	}


	/**
	 * Returns true only when a manager is found under FLAG_BUSINESS_NAME and obj is registered
	 * with it under FLAG_BUSINESS_MISSION_NAME. A missing or empty name throws HDRuntimeException.
	 * An unknown name passes a false condition to HDAssert with the key, the target class and the
	 * registry size, then returns false.
	 */
	public static boolean linkManager(Intent intent, Object obj) {
		boolean exist = false;

		checkIntent(intent);

		String managerKey = intent.getStringExtra(FLAG_BUSINESS_NAME);
		if (TextUtils.isEmpty(managerKey)){
			throw new HDRuntimeException("no data BUSINESS_NAME. " + obj.getClass().getName());
		}
		HDBaseBizManager bizManager = HDUserBusinessFacade.sharedInstance().getBusinessManager(
				managerKey);


		if (bizManager != null) {
			// If the Intent was built against a manager instance whose hash code differs from the
			// current one, obj is not registered and false is returned.
			boolean reset = checkBizManagerHasBeenReset(bizManager, intent, obj);
			if (!reset) {

				String missionName = intent.getStringExtra(FLAG_BUSINESS_MISSION_NAME);

				bizManager.register(missionName, obj);
				exist = true;
			}
		}else{
			String targetName = HDUtils.getClassName(intent);
			int count = -1;
			// The size is read inside a try block; if reading fails, -1 appears in the message.
			try{
				count = sharedInstance().allBizManager.size();
			}catch (Exception e){
				e.printStackTrace();
			}
			HDAssert.assertTrue("k="+HDUtils.removePackage(managerKey) + ",n="+HDUtils.removePackage(targetName)+ ",c="+count, false);
		}
		return exist;
	}

	/**
	 * Registers obj directly with no Intent checks; managerKey must name a registered manager.
	 */
	public static void linkManager(String managerKey, String missionName, Object obj) {
		HDUserBusinessFacade.sharedInstance().getBusinessManager(
					managerKey).register(missionName,obj);
	}

	/**
	 * Does not throw when the business name is missing. It only reports the target class, device,
	 * OS level, activity stack and current stack trace under the tag BUZ_NAME. A null intent gives
	 * HDAssert a false condition first.
	 */
	public static void checkIntent(Intent intent) {
		HDAssert.assertTrue("intent null", intent != null);
		String targetName = HDUtils.getClassName(intent);

		String businessName = intent.getStringExtra(FLAG_BUSINESS_NAME);
		String errorMsg = "";
		if (TextUtils.isEmpty(businessName)){
			errorMsg = "targetName:" + targetName + " Manufacturer:"
					+ Build.MANUFACTURER + " Model:" + Build.MODEL
					+ " OS_Version:" + Build.VERSION.SDK_INT+ " ActivityStack:"
					+ HDActivityStack.getInstance().getActivityRecord() + " Stack:"
					+ Log.getStackTraceString(new Throwable())
			;
			HDQYSystem.reportErrorMsg(errorMsg, "BUZ_NAME");
		}
	}

	/**
	 * True only when the Intent says a hash code was stored and that value differs from
	 * bizManager.hashCode(). For example, a stored 1234 against a live manager hashing to 5678
	 * gives true and a debug log line. Without the flag the result is false whatever value is
	 * stored.
	 */
	private static boolean checkBizManagerHasBeenReset(
			HDBaseBizManager bizManager, Intent intent, Object obj) {

		boolean restHash = false;

		boolean exist = intent.getBooleanExtra(FLAG_BUSINESS_HASHCODE_EXIST,
				false);


		if (exist) {
			int tempHashCode = intent.getIntExtra(FLAG_BUSINESS_HASHCODE, -1);

			if (tempHashCode != bizManager.hashCode()) {
				String missionName = intent.getStringExtra(FLAG_BUSINESS_MISSION_NAME);

				HDLogger.d(" Manager ="
						+ bizManager.getClass().getCanonicalName()
						+ "  hashCode changed  "
						+ "Mission = " + missionName + " Object ="
						+ obj.getClass().getCanonicalName());

				restHash = true;
			}
		}

		return restHash;

	}

}
