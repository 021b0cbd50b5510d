/*
 * Single-method callback for logout, taking no arguments.
 */
package com.alrebex.rooban.business.Mission;

public interface HDILogout {
	void onLogout();
}
