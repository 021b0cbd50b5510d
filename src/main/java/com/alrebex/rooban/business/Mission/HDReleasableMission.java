/*
 * Base for missions that ask the manager registered under a key to release them by mission key.
 */
package com.alrebex.rooban.business.Mission;

import com.alrebex.rooban.business.HDUserBusinessFacade;

public class HDReleasableMission {

	protected void releaseSelfFromManager(String bizManagerKey, String missionKey) {
		HDUserBusinessFacade.sharedInstance().getBusinessManager(bizManagerKey)
				.releaseMission(missionKey);
	}

}
