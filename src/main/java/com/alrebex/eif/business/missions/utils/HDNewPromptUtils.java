/*
 * Keeps the home-page red-dot flags and the unread message count for a member. Each value is
 * written to HDTemporaryStorage under the key prefix plus the member number. It is also cached in
 * a static map under the bare prefix, so the map holds one member's values at a time. Reads check
 * the map first and fall back to storage for the current user, caching what they find. clearCache
 * empties the map so that the next reads reload from storage.
 */
package com.alrebex.eif.business.missions.utils;

import android.text.TextUtils;

import com.alrebex.center.datacache.HDTemporaryStorage;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: 首页红点提示
 */
public class HDNewPromptUtils {
	public final static String KEY_COUPON_PROMPT = "COUPON_PROMPT_";

	public final static String KEY_NEW_MSG = "NEW_MSG_";

	public final static String KEY_NEW_NUM = "NEW_NUM_";

	public final static String KEY_GROUPON_PROMPT = "GROUPON_PROMPT_";

	private final static String KEY_BADGE_NUM = "BADGE_NUM";

	public static final String ACTION_NEW_MSG_NUM = "com_eventgrande_eif_NEW_MSSAGE_NUM";

	public static final String EXTRA_UNREAD_MSG_COUNT = "com_eventgrande_eif_unread_msg_count";

	public static final String EXTRA_UNREAD_COUPON = "com_eventgrande_eif_unread_coupon";

	public static final String EXTRA_UNREAD_GROUPON = "com_eventgrande_eif_unread_groupon";
	
	public final static String NO_PROMPT = "0";

	public final static String NEED_PROMPT = "1";

	/**
	 * Cache keyed by prefix alone, or by KEY_BADGE_NUM, not by member; it stays null until the
	 * first read or write, and clearCache sets it back to null.
	 */
	private static Map<String, String> mapUserPrompt;

	/**
	 * True if any of the coupon, message or groupon flags is "1"; evaluation stops at the first
	 * flag that is set.
	 */
	public static boolean getPersonalPrompt() {
		return getUserPrompt(KEY_COUPON_PROMPT, NEED_PROMPT, NO_PROMPT)
				|| getUserPrompt(KEY_NEW_MSG, NEED_PROMPT, NO_PROMPT)
				|| getUserPrompt(KEY_GROUPON_PROMPT, NEED_PROMPT, NO_PROMPT);
	}

	public static boolean getPersonalPrompt(String key) {
		// An empty or null key means "any personal flag", which uses the combined check above.
		return TextUtils.isEmpty(key) ? getPersonalPrompt() : getUserPrompt(key, NEED_PROMPT, NO_PROMPT);
	}

	public static void setMessagePrompt(String memberNo,String prompt) {
		setUserPrompt(memberNo, KEY_NEW_MSG, prompt);
	}

	/**
	 * A null prompt is ignored, while an empty one is still stored. An empty memberNo falls back
	 * to the current user, and with no user nothing is written.
	 */
	private static void setUserPrompt(String memberNo, String key, String prompt) {
		if (prompt == null) {
			return;
		}
		if (TextUtils.isEmpty(memberNo)) {
			UserBean userBean = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
			if (userBean != null) {
				memberNo = userBean.getMemberNo();
			} else {
				return;
			}
		}
		if(!TextUtils.isEmpty(memberNo)){
			HDTemporaryStorage.sharedInstance().put(key + memberNo, prompt);
			if(mapUserPrompt == null) {
				mapUserPrompt = new HashMap<>();
			}
			// Only writes with a member number reach the cache, so cache and storage stay in step
			// for that member.
			mapUserPrompt.put(key, prompt);
			if (KEY_NEW_NUM.equals(key)) {
				// The badge count mirrors every message-count write but lives only in the cache,
				// so getBadgeNum never reads storage.
				mapUserPrompt.put(KEY_BADGE_NUM, prompt);
			}
		}
	}

	public static void setCouponPrompt(String memberNo,String prompt) {
		setUserPrompt(memberNo, KEY_COUPON_PROMPT, prompt);
	}

	public static void setGrouponPrompt(String memberNo,String prompt) {
		setUserPrompt(memberNo, KEY_GROUPON_PROMPT, prompt);
	}

	private static boolean getUserPrompt(String key, String effValue, String defValue) {
		if(mapUserPrompt == null) {
			mapUserPrompt = new HashMap<>();
		}
		String prompt = mapUserPrompt.get(key);
		// The literal string "null" counts as unset, just like an empty value, and triggers a
		// reload from storage.
		if (TextUtils.isEmpty(prompt) || "null".equals(prompt)) {
			UserBean userBean = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
			if (userBean != null) {
				prompt = (String) HDTemporaryStorage.sharedInstance().get(key + userBean.getMemberNo());
				if (!TextUtils.isEmpty(prompt)) {
					mapUserPrompt.put(key, prompt);
				} else {
					// A missing stored value caches the default ("0"), so later reads skip
					// storage. The local prompt stays empty, though, so this call returns false.
					mapUserPrompt.put(key, defValue);
				}
			}
		}
		return effValue.equals(prompt);
	}
	
	public  static void resetMessageNum(){
		// A null member means the count of the current user is reset to "0" in storage, the cache
		// and the badge.
		setMessageNum(null, 0);
	}

	public  static void resetBadgeNum() {
		// With no cache, nothing is written, and getBadgeNum already reports 0 in that case.
		if (mapUserPrompt != null) {
			mapUserPrompt.put(KEY_BADGE_NUM, NO_PROMPT);
		}
	}
	
	public static void setMessageNum(String memberNo,int num){
		setUserPrompt(memberNo, KEY_NEW_NUM, String.valueOf(num));
	}
	
	
	/**
	 * Unlike getUserPrompt, this accepts an explicit member and uses the current user only when
	 * that member is empty; with neither, nothing is cached and the result is 0.
	 */
	public static int getMessageNum(String memberNo) {
		String key = KEY_NEW_NUM;
		if (mapUserPrompt == null) {
			mapUserPrompt = new HashMap<>();
		}
		String num = mapUserPrompt.get(key);
		if (TextUtils.isEmpty(num)) {
			String member_no = memberNo;
			if (TextUtils.isEmpty(member_no)) {
				UserBean userBean = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
				if (userBean != null) {
					member_no = userBean.getMemberNo();
				}
			}
			if (!TextUtils.isEmpty(member_no)) {
				num = (String) HDTemporaryStorage.sharedInstance().get(key + member_no);
				if (!TextUtils.isEmpty(num)) {
					mapUserPrompt.put(key, num);
				} else {
					mapUserPrompt.put(key, NO_PROMPT);
				}
			}
		}
		// Covers the case where nothing was found, e.g. an empty store caches "0" while num stays
		// empty, so the result is 0.
		if (TextUtils.isEmpty(num)) {
			num = "0";
		}
		return Integer.parseInt(num);
	}

	/**
	 * Reads only the in-memory mirror written by setMessageNum and resetBadgeNum; after clearCache
	 * it is 0 until the next count write.
	 */
	public static int getBadgeNum() {
		if (mapUserPrompt == null) {
			return 0;
		} else {
			String num = mapUserPrompt.get(KEY_BADGE_NUM);
			if (TextUtils.isEmpty(num) || "null".equals(num)) {
				num = "0";
			}
			return Integer.parseInt(num);
		}
	}

	public  static void clearCache() {
		mapUserPrompt = null;
	}

}
