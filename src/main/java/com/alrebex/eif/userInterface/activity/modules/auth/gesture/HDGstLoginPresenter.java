/*
 * Verifies a drawn gesture for one member and drives the gesture-login screen through its view.
 * setMemberNo must run first, because it sets the member number that onGstDrawFinish uses and
 * pushes the phone and avatar from the public user record to the view. A correct gesture then
 * opens the member's private database with the record's key, reads the user, checks gesture expiry
 * and saves login info. A missing user, an expired gesture or a failed open each reset the
 * member's gesture and status before the view is told.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.gesture;

import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.publicdb.bean.UserRecordBean;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.rooban.HDQYSystem;

class HDGstLoginPresenter extends HDMvpBasePresenter<HDGstLoginViewInterface> {

    /**
     * 错误次数
     */
    private int mGstErrorCnt = 0;

    UserRecordBean mUserRecord;
    private String mMemberNo;

    void setMemberNo(String memberNo) {
        mMemberNo = memberNo;

        UserRecordBean userRecordBean = getUserRecordByMemberNo(memberNo);
        if (userRecordBean != null) {
            // A phone that is not 11 characters only triggers a debug report; the view is still
            // updated with it.
            if (userRecordBean.getPhone().length() != 11) {
                HDQYSystem.reportDebugMessage("GstLogin,Phone len not 11:", userRecordBean.getPhone() + ",memberNo:" + userRecordBean.getMemberNo());
            }
            getView().setPhoneAndAvatar(userRecordBean.getPhone(), userRecordBean.getAvatarURL());
        }
    }

    void onUserForgetGst() {
        HDGstLoginDataProvider.resetUserGstAndStatus(mMemberNo);
    }

    void onGstDrawFinish(String gstCode) {
        boolean result = HDGstLoginDataProvider.isCorrectGstCode(gstCode, getUserRecordByMemberNo(mMemberNo).getGesture());
        if (result) {
            boolean sqlResult = HDGstLoginDataProvider.tryToOpenPrivateDB(mMemberNo, getUserRecordByMemberNo(mMemberNo).getPrivateDBKey());
            //数据库成功打开
            if (sqlResult) {
                UserBean userBean = HDGstLoginDataProvider.getUserInfoFromPrivateDB(mMemberNo);
                if (userBean == null) {
                    // The database is closed before resetting, since with no user row the login
                    // cannot continue.
                    HDGstLoginDataProvider.closePrivateDB();

                    HDGstLoginDataProvider.resetUserGstAndStatus(mMemberNo);
                    getView().showDBError("数据库用户记录丢失，请重新登录");
                } else {
                    //手势密码过期
                    if (HDGstLoginDataProvider.isGstPwdExpired(userBean)) {
                        HDGstLoginDataProvider.resetUserGstAndStatus(mMemberNo);
                        getView().showGesturePwdExpiredPrompt();
                    } else {
                        HDGstLoginDataProvider.saveUserLoginInfoToDB(mMemberNo, getUserRecordByMemberNo(mMemberNo));
                        getView().showGstLoginSuccessPrompt(mMemberNo);
                    }
                }
            } else {
                HDGstLoginDataProvider.removePrivateDB(mMemberNo);
                HDGstLoginDataProvider.resetUserGstAndStatus(mMemberNo);
                getView().showDBError("数据库失效，请重新登录");
            }
        } else {
            // Example: the third wrong draw makes the count 3 and the view shows 2 tries left; the
            // fifth resets the gesture and shows the max-error dialog.
            mGstErrorCnt++;
            if (mGstErrorCnt >= 5) {
                HDGstLoginDataProvider.resetUserGstAndStatus(mMemberNo);
                getView().showUserGstCodeMaxErrorDialog();
            } else {
                getView().showLeftTryCountErrorMsg(5 - mGstErrorCnt);
            }
        }
    }

    private UserRecordBean getUserRecordByMemberNo(String memberNo) {
        // Loads the public record on first use and returns the same cached instance afterwards.
        if (mUserRecord == null) {
            mUserRecord = HDGstLoginDataProvider.getUserRecordFromPublicDB(memberNo);
        }

        return mUserRecord;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }
}
