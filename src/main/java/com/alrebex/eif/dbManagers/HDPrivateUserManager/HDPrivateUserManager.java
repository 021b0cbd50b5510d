/*
 * Reads and writes one user row per member number in the private database through its greenDAO
 * session: login profile, cookies, session token and gesture expiry. Each lookup goes by member
 * number. The cookie, token and expiry methods assert that the row exists. updatePrivateUserInfo
 * is the only method here that creates a row from scratch, so a member needs a saved row before
 * the other updates run.
 */
package com.alrebex.eif.dbManagers.HDPrivateUserManager;

import com.alrebex.center.database.HDPrivateDatabaseHelper;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.privatedb.dao.DaoSession;
import com.alrebex.center.privatedb.dao.UserBeanDao;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.rooban.net.base.cookie.HDCookieModel;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class HDPrivateUserManager {

    private static UserBeanDao getUserDao() {
        return ((DaoSession) HDPrivateDatabaseHelper.sharedInstance().getDaoSession()).getUserBeanDao();
    }

    public static UserBean getUserByMemberNo( String memberNo ) {
        // unique() returns null when no row matches and throws if more than one row shares this
        // member number.
        return getUserDao().queryBuilder().where(UserBeanDao.Properties.MemberNo.eq(memberNo)).unique();
    }

    public static void updateUserCookie(List<HDCookieModel> cookies, String memberNo) {
        UserBean user = getUserByMemberNo(memberNo);
        HDAssert.assertNotNull_msg("state inconsistent", user);

        // The whole cookie list becomes one JSON string column and replaces the cookies stored
        // before; getUserCookiesInJson reads it back with the same element type.
        String cookiesInJson = new Gson().toJson(cookies);
        user.setCookiesInJson(cookiesInJson);
        HDLogger.d("Networking debug: Valid cookie ready to save");

        // The loaded bean is written back whole, so fields other than the cookies keep their
        // loaded values.
        getUserDao().insertOrReplace(user);
    }

    public static void updatePrivateUserInfo(HDLoginUserInfoNetBean userInfo) {
        String memberNo = userInfo.getMemberNo();
        UserBean user = getUserByMemberNo(memberNo);
        // When no row exists, a new bean is filled and inserted. Otherwise the existing row is
        // overwritten by the copied fields, and its cookies and token are kept.
        if (user == null) {
            user = new UserBean();
        }
        new HDLoginBeanUtils().copy(userInfo, user);

        UserBeanDao dao = ((DaoSession) HDPrivateDatabaseHelper.sharedInstance().getDaoSession()).getUserBeanDao();
        dao.insertOrReplaceInTx(user);
    }

    /**
     * Saves a caller-built bean as it is, replacing any row with the same key; no lookup or field
     * copying happens here.
     */
    public static void updatePrivateUserInfo_UserBean(UserBean user) {
        HDAssert.assertNotNull(user);

        UserBeanDao dao = ((DaoSession) HDPrivateDatabaseHelper.sharedInstance().getDaoSession()).getUserBeanDao();
        dao.insertOrReplaceInTx(user);
    }

    public static List<HDCookieModel> getUserCookiesInJson(String memberNo) {
        UserBean user = getUserByMemberNo(memberNo);
        HDAssert.assertNotNull_msg("state inconsistent", user);

        String jsonStr = user.getCookiesInJson();
        // The anonymous TypeToken subclass captures List<HDCookieModel> so that Gson builds cookie
        // models instead of generic maps.
        Type listType = new TypeToken<List<HDCookieModel>>() {
        }.getType();

        // If no cookies were ever saved, the column is null and Gson returns null rather than an
        // empty list.
        return new Gson().fromJson(jsonStr, listType);
    }

    public static void updateUserGstLockExpireTime(String memberNo, Date expireTime) {
        UserBean user = getUserByMemberNo(memberNo);
        HDAssert.assertNotNull(user);
        HDAssert.assertTrue(expireTime != null);

        // Only the gesture expiry changes; the rest of the loaded row is written back unchanged.
        user.setGestureExpireDate(expireTime);

        UserBeanDao dao = getUserDao();
        dao.insertOrReplaceInTx(user);
    }

    // 重新给私密数据库加密
    public static void rekeyPrivateDB(String newKey) {
        // Affects the whole private database, not only one member's row.
        HDPrivateDatabaseHelper.sharedInstance().rekey(newKey);
    }

    // tag:Session-Token
    public static String getSessionToken(String memberNo) {
        UserBean user = getUserByMemberNo(memberNo);
        HDAssert.assertNotNull_msg("state inconsistent session token", user);

        // May be null when no token has been stored on this member's row.
        return user.getToken();
    }

    public static void updateUserSessionToken(String sessionToken, String memberNo) {
        UserBean user = getUserByMemberNo(memberNo);
        HDAssert.assertNotNull_msg("state inconsistent", user);

        user.setToken(sessionToken);
        HDLogger.d("Networking debug: Valid token ready to save");
        getUserDao().insertOrReplace(user);
    }
}
