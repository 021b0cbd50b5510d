/*
 * Provides one lazily created HDUserDataUpdater that can be registered as a request listener. Both
 * its success and failure callbacks have empty bodies, so responses routed here trigger no work.
 * Its private helpers each look up the current user through HDBusinessServicesProxy and assert
 * that it is not null.
 */
package com.alrebex.eif.net.dataUpdater;

import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.net.models.assets.HDQueryAssetsSuccessResponse;
import com.alrebex.eif.net.models.home.HDHomeSuccessResponse;
import com.alrebex.eif.net.models.personsetting.HDPersonInfoSettingSuccessResponse;
import com.alrebex.rooban.net.base.api.HDRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDUserDataUpdater extends HDRequestListener {
	
	private static HDUserDataUpdater s_instance = null;
	
	private HDUserDataUpdater() {}
	
	/**
	 * synchronized makes the null check and the creation a single step, so concurrent first
	 * callers share one instance; the private constructor leaves this method as the only way to
	 * obtain it.
	 */
	public static synchronized HDUserDataUpdater sharedInstance() {
        if (s_instance == null) {
            s_instance = new HDUserDataUpdater();
        }
        return s_instance;
    }



	@Override
	public void onResponseSuccess(IHDProtocol protocol, Object result,
			boolean fromCache) {
	}

	private void queryAssetsProtoUpdate(HDQueryAssetsSuccessResponse result) {
		UserBean user = HDBusinessServicesProxy
				.getBizServicesProxy().getCurrentUser();
		HDAssert.assertNotNull(user);
	}

	private void queryHomePageAssetsProtoUpdate(HDHomeSuccessResponse result) {
		UserBean user = HDBusinessServicesProxy
				.getBizServicesProxy().getCurrentUser();
		HDAssert.assertNotNull(user);
	}
	

    @Override
    public void onResponseFailure(IHDProtocol protocol, Object result) {

    }

    private void updateUserBean_SettingInfo (HDPersonInfoSettingSuccessResponse info) {
    	UserBean user = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
		HDAssert.assertNotNull(user);
    }
	
	
}
