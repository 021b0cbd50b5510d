/*
 * Exposes the mission's nested change-login-password listener as an abstract class, adding
 * nothing.
 */
package com.alrebex.eif.business.facade.bridge;

import com.alrebex.eif.business.missions.material.changepassword.HDChangeLoginPasswordMission;

public abstract class HDChangeLoginPasswordListener implements
		HDChangeLoginPasswordMission.HDChangeLoginPasswordListener {

}
