/*
 * Maps a network login user-info bean onto the private database user bean by overwriting the
 * profile fields in place. It does not set the cookie JSON or the session token, so those stored
 * values survive a profile refresh.
 */
package com.alrebex.eif.dbManagers.HDPrivateUserManager;

import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;

public class HDLoginBeanUtils {
    public void copy(HDLoginUserInfoNetBean src, UserBean dest) {
        dest.setMemberNo(src.getMemberNo());
        dest.setUserNo(src.getUserNo());
        dest.setCertificatedLevel(src.getCertificatedLevel());
        dest.setEmail(src.getEmail());
        dest.setHasBankCard(src.getHasBankCard());
        dest.setHasPassword(src.getHasPassword());
        dest.setHasPaymentPwd(src.getHasPaymentPwd());
        dest.setIdCardNo(src.getIdCardNo());
        dest.setInviteCode(src.getInviteCode());
        dest.setMemberType(src.getMemberType());
        dest.setVerifiedIdType(src.getVerifiedIdType());
        // Only a non-null phone number is trimmed, so a null one is stored as null instead of
        // failing on trim.
        dest.setPhoneNumber(src.getPhoneNumber()!=null ? src.getPhoneNumber().trim() : src.getPhoneNumber());
        dest.setPasswordStrength(src.getPasswordStrength());
        dest.setRealName(src.getRealName());
        // The int real-name flag becomes a boolean: only 1 gives true, and 0, 2 or any other value
        // gives false.
        dest.setHasRealName(src.getIsRealName() == 1);
        dest.setAvatarURL(src.getAvatarURL());
        dest.setLandloardStatus(src.getLandloardStatus());
        dest.setRenterStatus(src.getRenterStatus());
    }
}
