package com.alriro.yz.jobs;

import com.alrebex.center.publicdb.bean.UserRecordBean;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.mechanism.debug.HDDebugSetting;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.auth.gesture.HDGstLoginActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPwdActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.rooban.tools.md5.HDMd5Hash;
import com.alriro.yz.host.HDHost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J6: set a gesture after login, unlock with it after the idle lock; five wrong drawings lead to password login. */
public class GestureJobTest extends PasswordJobBase {

    private static final long DAYS_90 = 90L * 24 * 3600 * 1000;

    @Test
    public void setGestureThenUnlockWithIt() throws Exception {
        account("13900000106", "\"password\":\"abc123\"");
        HDHost host = login("13900000106", "abc123");

        draw(host, 0, 1, 2);
        see(host, "至少连接4个点，请重新绘制", 0);
        draw(host, 0, 1, 2, 5);
        see(host, "请再次绘制手势密码", 0);
        draw(host, 0, 1, 2, 5);
        reach(host, HDMainPageShowActivity.class, 3000);

        UserRecordBean record = HDPublicUserManager.getRecentUser();
        assertEquals(HDMd5Hash.generate("0,1,2,5"), record.getGesture());
        assertEquals(1, (int) record.getGestureLockStatus());
        long expiry = HDPrivateUserManager.getUserByMemberNo(record.getMemberNo()).getGestureExpireDate().getTime();
        assertTrue(Math.abs(expiry - (System.currentTimeMillis() + DAYS_90)) < 60000);

        // the app's idle lock (a debug setting shortens it from 30 min): home, then the gesture page
        HDDebugSetting.getInstance().setLockScreenTime(4000);
        reach(host, HDGstLoginActivity.class, 8000);
        see(host, "139****0106", 0);
        draw(host, 0, 3, 6, 7);
        see(host, "密码错误，还可以再输入4次", 0);
        draw(host, 0, 1, 2, 5);
        reach(host, HDMainPageShowActivity.class, 3000);
        host.waitFor(500);
        assertTrue(HDAuthManager.getInstance().isLogin());
        assertEquals("13900000106", HDAuthManager.getInstance().getCurrentUser().getPhoneNumber());

        // locked again: five wrong drawings send the user to password login
        reach(host, HDGstLoginActivity.class, 8000);
        HDDebugSetting.getInstance().setLockScreenTime(30 * 60 * 1000);
        for (int i = 0; i < 5; i++) {
            draw(host, 8, 7, 6, 3);
        }
        host.tap("dlg_msg_singlebtn");
        reach(host, HDLoginPwdActivity.class, 3000);
        assertEquals(0, (int) HDPublicUserManager.getRecentUser().getGestureLockStatus());
    }
}
