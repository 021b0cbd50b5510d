/*
 * Persists a newly set gesture. The code is hashed with HDMd5Hash and stored in the public user
 * table with status 1, and then the private gesture lock expiry is renewed from now.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.gesture;

import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.rooban.tools.md5.HDMd5Hash;

class HDGstSettingDataProvider {
    static void updateUserGstStatus(String memberNo, String gstPwd) {
        String passHash = HDMd5Hash.generate(gstPwd);
        // 1: gesture password has been set
        HDPublicUserManager.updateUserGstInfo(memberNo, 1, passHash);
        HDPrivateUserManager.updateUserGstLockExpireTime(memberNo, HDAuthHelper.userGestureExpireDateFromNow());
    }
}
