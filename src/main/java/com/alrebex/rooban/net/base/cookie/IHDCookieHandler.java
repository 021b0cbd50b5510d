/*
 * Receiver contract for a list of cookies and for a session token.
 */
package com.alrebex.rooban.net.base.cookie;

import java.util.List;

public interface IHDCookieHandler {
	void handleCookie(List<HDCookieModel> cookies);
	void handleSessionToke(String token);
}
