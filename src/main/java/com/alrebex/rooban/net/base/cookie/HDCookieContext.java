/*
 * Mutable holder for the context string passed along when cookies or session tokens are stored.
 */
package com.alrebex.rooban.net.base.cookie;

public class HDCookieContext {
	private String contextStr;

	public String getContextStr() {
		return contextStr;
	}

	public void setContextStr(String contextStr) {
		this.contextStr = contextStr;
	}

}
