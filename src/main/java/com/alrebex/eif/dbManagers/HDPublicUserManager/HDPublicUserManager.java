/*
 * Keeps per-user login records in the public database: the most recent login, lookups by member
 * number or phone, the avatar URL, and the gesture lock status and hash. Gesture updates find
 * records by member number and assert that they exist. The avatar lookup and the status reset use
 * the phone number and tolerate a missing record. Each update loads the record, changes fields and
 * writes the whole record back.
 */
package com.alrebex.eif.dbManagers.HDPublicUserManager;

import com.alrebex.center.database.HDPublicDatabaseHelper;
import com.alrebex.center.publicdb.bean.UserRecordBean;
import com.alrebex.center.publicdb.dao.DaoSession;
import com.alrebex.center.publicdb.dao.UserRecordBeanDao;
import com.alrebex.eif.constants.login.HDGestureLockStatus;
import com.alrebex.rooban.tools.test.HDAssert;

import java.io.IOException;

import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.QueryBuilder;

public class HDPublicUserManager {

    private static UserRecordBeanDao getUserRecordDao() {
        return ((DaoSession) HDPublicDatabaseHelper.sharedInstance().getDaoSession()).getUserRecordBeanDao();
    }

    public static UserRecordBean getRecentUser() {
        UserRecordBeanDao dao = getUserRecordDao();
        QueryBuilder<UserRecordBean> query = dao.queryBuilder();
        // Sorting by login time descending puts the latest login first, and only that first record
        // is read from the lazy iterator.
        CloseableListIterator<UserRecordBean> iter = query.orderDesc(UserRecordBeanDao.Properties.LoginTime).listIterator();
        UserRecordBean bean = null;
        // An empty table leaves bean null, so the caller gets null.
        if ( iter.hasNext() ) {
            bean = iter.next();
            try {
                // The lazy iterator holds a database cursor, so it is closed once the first record
                // is taken.
                iter.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close becomes an assertion failure by passing null to assertNotNull.
                HDAssert.assertNotNull(null);
            }
        }
        return bean;
    }

    public static UserRecordBean getUserByMemberNo( String memberNo ) {
        UserRecordBeanDao dao = getUserRecordDao();
        return dao.queryBuilder().where(UserRecordBeanDao.Properties.MemberNo.eq(memberNo)).unique();
    }

    private static UserRecordBean getUserByPhoneNumber( String phoneNumber ) {
        UserRecordBeanDao dao = getUserRecordDao();
        // unique() returns null for no match and throws if two records share the same phone
        // number.
        return dao.queryBuilder().where(UserRecordBeanDao.Properties.Phone.eq(phoneNumber)).unique();
    }

    public static String getUserHeadIconUrl(String phoneNumber) {
        UserRecordBean user = null;
        if ( phoneNumber != null ) {
            user = getUserByPhoneNumber(phoneNumber);
        }
        // A null or unknown phone gives an empty string, not null; a found record can still return
        // a null avatar URL.
        return user == null ? "" : user.getAvatarURL();
    }

    /**
     * Only the status goes back to unset; the stored gesture hash stays, and an unknown phone is
     * skipped silently.
     */
    public static void resetGstStatusButKeepGstCode(String phone) {
        UserRecordBean userRec = getUserByPhoneNumber(phone);
        if (userRec != null) {
            userRec.setGestureLockStatus(HDGestureLockStatus.GESTURE_LOCK_NOT_SET);
            UserRecordBeanDao dao = getUserRecordDao();
            dao.insertOrReplaceInTx(userRec);
        }
    }

    /**
     * Status-only update that keeps the stored gesture hash; unlike the reset by phone, a missing
     * record fails the assertion.
     */
    public static void updateUserGstInfo( String memberNo, int newStatus ) {
        UserRecordBean userRec = getUserByMemberNo(memberNo);
        HDAssert.assertNotNull(userRec);

        userRec.setGestureLockStatus(newStatus);
        UserRecordBeanDao dao = getUserRecordDao();
        dao.insertOrReplaceInTx(userRec);
    }

    public static void updateUserGstInfo( String memberNo, int newStatus, String gstHash ) {
        UserRecordBean userRec = getUserByMemberNo(memberNo);
        HDAssert.assertNotNull(userRec);

        userRec.setGestureLockStatus(newStatus);
        // Status and hash are set together and saved in a single write.
        userRec.setGesture(gstHash);
        UserRecordBeanDao dao = getUserRecordDao();
        dao.insertOrReplaceInTx(userRec);
    }

    public static void saveUserRecordInfo( UserRecordBean userRec ) {
        // A null record is ignored; otherwise it replaces the record with the same key or is
        // inserted as a new one.
        if ( userRec != null ) {
            UserRecordBeanDao dao = ((DaoSession) HDPublicDatabaseHelper.sharedInstance().getDaoSession()).getUserRecordBeanDao();
            dao.insertOrReplaceInTx(userRec);
        }
    }
}
