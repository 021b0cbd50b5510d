/*
 * Static data helpers used around gesture login. They read member records from the public and
 * private databases, and open, close, rekey or delete the private database. They check a drawn
 * gesture by comparing its MD5 with the stored hash, and judge gesture expiry against server time.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.gesture;

import com.alrebex.center.database.HDPrivateDatabaseHelper;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.publicdb.bean.UserRecordBean;
import com.alrebex.eif.business.support.HDTimeServiceCenter;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.rooban.tools.md5.HDMd5Hash;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.Date;
import java.util.UUID;

class HDGstLoginDataProvider {

    /**
     * Rekeys the private database with a fresh UUID, then saves that key and the login time in the
     * public record so the key on file matches the database, and finally pushes the gesture lock
     * expiry forward from now.
     */
    static void saveUserLoginInfoToDB(String memberNo, UserRecordBean userRecordBean){
        // 生成新的随机字串, 作为私有DB的密钥
        String randomDBKey = UUID.randomUUID().toString();

        // 私有DB换密钥后，保存用户记录到 public DB
        HDPrivateUserManager.rekeyPrivateDB(randomDBKey);
        userRecordBean.setPrivateDBKey(randomDBKey);
        userRecordBean.setLoginTime(new Date());
        HDPublicUserManager.saveUserRecordInfo(userRecordBean);
        HDPrivateUserManager.updateUserGstLockExpireTime(memberNo, HDAuthHelper.userGestureExpireDateFromNow());
    }

    static void resetUserGstAndStatus(String memberNo){
        // Sets gesture lock status to 0 and clears the stored gesture for the member.
        HDPublicUserManager.updateUserGstInfo(memberNo, 0, null);
    }

    /**
     * 判断privateUser 的 gst是否过期
     */
    static boolean isGstPwdExpired(UserBean privateUser){

        // Expiry is judged on server time. The check reports expired when the user has no expiry
        // date, or when that time is after it.
        long serverTimeMillis = HDTimeServiceCenter.getInstance().getServiceTime();
        Date serverTime = new Date(serverTimeMillis);
        if (serverTime != null) {
            // 使用服务器时间
        }
        else {
            serverTime = new Date();
        }

        return (privateUser.getGestureExpireDate() == null || serverTime.after(privateUser.getGestureExpireDate()));
    }

    static UserRecordBean getUserRecordFromPublicDB(String memberNo){
        return HDPublicUserManager.getUserByMemberNo( memberNo );
    }

    static UserBean getUserInfoFromPrivateDB(String memberNo){
        return HDPrivateUserManager.getUserByMemberNo( memberNo );
    }

    /**
     * 尝试打开私有db
     */
    static boolean tryToOpenPrivateDB(String memberNo, String privateDbKey){

        // Both values must be non-null; the result is whether the database helper opened this
        // member's database with the key.
        HDAssert.assertTrue(memberNo != null && privateDbKey != null);
        return HDPrivateDatabaseHelper.sharedInstance().openDatabase(memberNo, privateDbKey);
    }

    /**
     * 判断是否是正确的密码
     */
    static boolean isCorrectGstCode(String inputGstCode, String localGstHash){
        HDAssert.assertTrue(inputGstCode != null && localGstHash != null);
        // Hashes the raw drawn code and compares it with the stored hash using exact string
        // equality.
        String gestureCodeMd5 = HDMd5Hash.generate(inputGstCode);
        return gestureCodeMd5.equals(localGstHash);
    }

    static void closePrivateDB(){
        HDPrivateDatabaseHelper.sharedInstance().closeDatabase();
    }

    static void removePrivateDB(String memberNo){
        // Deletes this member's private database file through the shared helper.
        HDPrivateDatabaseHelper.sharedInstance().removeDBFile(memberNo);
    }

}
