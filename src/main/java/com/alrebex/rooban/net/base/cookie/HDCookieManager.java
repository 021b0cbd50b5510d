/*
 * Singleton that keeps only cookies whose name is on an allowed list and hands them to HDQYSystem
 * to store under a context string. It also serves stored cookies and the session token for a
 * member number. Each of the two kinds of data is kept in memory together with the member number
 * it was loaded for. The matching store call clears the in-memory copy, so the next read loads
 * again from HDQYSystem. The cookie methods assert that they run on the main thread; the token
 * methods have no such check.
 */
package com.alrebex.rooban.net.base.cookie;

import android.os.Looper;
import android.text.TextUtils;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 对cookie进行读取和更新
 */

public class HDCookieManager {
	//cookie的名字
	private static final String EIF_JSESSIONID = "EIF_JSESSIONID";

	/**
	 * Created lazily on the first sharedInstance call.
	 */
	private static HDCookieManager s_instance = null;
	private List<HDCookieModel> validCookies = null;
	private String validCookiesMemberNo = null;
	private String sessionToke = null;
	private String sessionTokeMemberNo = null;
	private Set<String> validCookieNames = null;

	private HDCookieManager() {
		// Matching is by exact, case-sensitive name, and EIF_JSESSIONID is the only allowed name.
		validCookieNames = new HashSet< >();
		validCookieNames.add(EIF_JSESSIONID);
	}

	//名字在有效名单中的cookie才有效
	private boolean isCookieValid(HDCookieModel model) {
		return validCookieNames.contains(model.getName());
	}

	//只保留有效的EIF_JSESSIONID
	private List<HDCookieModel> filterCookies(List<HDCookieModel> cookies) {
		// For example, cookies named EIF_JSESSIONID and other give a one-element list; two
		// EIF_JSESSIONID entries are both kept.
		List<HDCookieModel> ret = new ArrayList<>();
		for(HDCookieModel model : cookies) {
			if(isCookieValid(model)) {
				ret.add(model);
			}
		}
		return ret;
	}


	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public synchronized static HDCookieManager sharedInstance() {
		if(s_instance == null) {
			s_instance = new HDCookieManager();
		}
		return s_instance;
	}

	public void handleCookie(List<HDCookieModel> cookies, HDCookieContext context) {
		HDAssert.assertTrue(Looper.getMainLooper() == Looper.myLooper());
		HDAssert.assertNotNull(context);
		// The context must be non-null with a non-empty string; an empty or fully filtered cookie
		// list is still passed on as an empty list.
		HDAssert.assertTrue(context.getContextStr().length() > 0);

		//只会保存EIF_JSESSIONID
		HDQYSystem.updateNetCookies(filterCookies(cookies), context.getContextStr());
		validCookies = null;
	}

	//获取所有有效的cookies
	public List<HDCookieModel> allValidCookiesWithMemberNo(String memberNo) {
		HDAssert.assertTrue(Looper.getMainLooper() == Looper.myLooper());

		// Kept after the first load for the same memberNo; a call with another memberNo reloads
		// the list, and handleCookie resets it.
		if(validCookies == null || !TextUtils.equals(validCookiesMemberNo, memberNo)) {
			validCookies = HDQYSystem.getNetCookies(memberNo);
			validCookiesMemberNo = memberNo;
		}
		return validCookies;
	}

	public String getSessionToken(String memberNo) {
		// Cached after the first load and reset by handleSessionToken, so a newly stored token
		// is loaded again here.
		if(sessionToke == null || !TextUtils.equals(sessionTokeMemberNo, memberNo)) {
			// If HDQYSystem returns null, the field stays null and the next call loads again.
			sessionToke = HDQYSystem.getSessionToken(memberNo);
			sessionTokeMemberNo = memberNo;
		}
		return sessionToke;
	}

	public void handleSessionToken(String token, HDCookieContext context) {
		//交由HDQYSystem保存
		HDQYSystem.updateSessionToken(token, context.getContextStr());
		sessionToke = null;
	}
}
