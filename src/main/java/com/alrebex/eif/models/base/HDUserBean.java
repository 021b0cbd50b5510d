/*
 * A Serializable data holder for a user's profile, with a private field and a plain getter and
 * setter pair for each piece of data and no logic between them. Yes/no facts are kept as int flags
 * rather than booleans, and fields that were never set stay at 0 or null. The class also declares
 * status codes 0 to 5 as constants.
 */
package com.alrebex.eif.models.base;

import java.io.Serializable;

public class HDUserBean implements Serializable {
    private String email;
    private int hasPassword;
    private String memberNo;
    private int memberType;
    private int certificatedLevel;
    private String phoneNumber;
    private String userNo;
    private String avatarURL;
    /**
     * Like hasPassword and hasBankCard, this int flag reads 0 until its setter is called, and the
     * setter stores any value without checking it.
     */
    private int isRealName;
    private String realName;
    /**
     * Not transient, so the token is written out along with the other fields whenever the bean is
     * serialized.
     */
    private String token;
    private String inviteCode;
    private int passwordStrength; // 密码强度（非空时0-弱 1-中 2-强）
    private int hasBankCard;

    /**
     * 购房证明
     */
    private int landloardStatus;//购房证明状态

    public int getLandloardStatus() {
        return landloardStatus;
    }

    public void setLandloardStatus(int landloardStatus) {
        this.landloardStatus = landloardStatus;
    }


    private int hasPaymentPwd;//是否设置了支付密码0-没设置，1-设置
    private int payPasswordStrength;//密码强度 支付密码
    /**
     * Like token, this is kept as a plain String field that Java serialization includes.
     */
    private String idCardNo;
    /**
     * Held as a String although its codes are numbers, so compare it with "1" rather than 1.
     */
    private String verifiedIdType;//验证类型：1，身份证，2，户口本，3，港澳台居住证

    private int renterStatus;

    public String getVerifiedIdType() {
        return verifiedIdType;
    }

    public void setVerifiedIdType(String verifiedIdType) {
        this.verifiedIdType = verifiedIdType;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public int getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    public int getPasswordStrength() {
        return passwordStrength;
    }

    public void setPasswordStrength(int passwordStrength) {
        this.passwordStrength = passwordStrength;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getHasBankCard() {
        return hasBankCard;
    }

    public void setHasBankCard(int hasBankCard) {
        this.hasBankCard = hasBankCard;
    }

    public int getHasPaymentPwd() {
        return hasPaymentPwd;
    }

    public void setHasPaymentPwd(int hasPaymentPwd) {
        this.hasPaymentPwd = hasPaymentPwd;
    }

    public int getPayPasswordStrength() {
        return payPasswordStrength;
    }

    public void setPayPasswordStrength(int payPasswordStrength) {
        this.payPasswordStrength = payPasswordStrength;
    }

    /**
     * STATUS_NONE equals the default 0 of an int field, so an int holding these codes reads as
     * none until it is set.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_REALNAME= 1;         // 在申请页面后面显示完成
    public static final int STATUS_SUPPLEMENT_MATERIAL = 2; //在申请页面后面显示补充资料
    public static final int STATUS_APPLY_WAIT = 3;          // 在贷款申请页面显示待处理
    public static final int STATUS_APPLY_OK = 4;            // 在申请页面后面显示 立即使用
    public static final int STATUS_APPLY_FAIL = 5;          //在贷款申请页面显示待申请

    public int getCertificatedLevel() {
        return certificatedLevel;
    }

    public void setCertificatedLevel(int certificatedLevel) {
        this.certificatedLevel = certificatedLevel;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRenterStatus() {
        return renterStatus;
    }

    public void setRenterStatus(int renterStatus) {
        this.renterStatus = renterStatus;
    }


}
