/*
 * Holds one user record as a mutable object, with a getter and setter for each field. The fields
 * are a row id, a phone number, a member number, an avatar address, the gesture-lock state and
 * pattern, a key string for a private database, and the login time.
 */
package com.alrebex.center.publicdb.bean;

import java.util.Date;

public class UserRecordBean {

    private Long id;

    /**
     * 手机号码，登录时的用户名
     */
    private String phone;

    /**
     * 用户id
     */
    private String memberNo;

    /**
     * 用户头像地址
     */
    private String avatarURL;

    /**
     * 手势密码启用状态
     */
    private Integer gestureLockStatus;

    /**
	 * 手势密码
     */
    private String gesture;

    /**
     * 私有数据库的加密key
     */
    private String privateDBKey;

    /**
     * 登录时间
     */
    private Date loginTime;

    /**
     * Leaves every field null, including loginTime.
     */
    public UserRecordBean() {
    }

    public UserRecordBean(Long id) {
        this.id = id;
    }

    /**
     * Stores all eight arguments as given; loginTime keeps the caller's Date reference, so later
     * changes to that Date show through this bean.
     */
    public UserRecordBean(Long id, String phone, String memberNo, String avatarURL, Integer gestureLockStatus, String gesture, String privateDBKey, Date loginTime) {
        this.id = id;
        this.phone = phone;
        this.memberNo = memberNo;
        this.avatarURL = avatarURL;
        this.gestureLockStatus = gestureLockStatus;
        this.gesture = gesture;
        this.privateDBKey = privateDBKey;
        this.loginTime = loginTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    /**
     * gestureLockStatus is a boxed Integer and may be null; no value range is checked here.
     */
    public Integer getGestureLockStatus() {
        return gestureLockStatus;
    }

    public void setGestureLockStatus(Integer gestureLockStatus) {
        this.gestureLockStatus = gestureLockStatus;
    }

    public String getGesture() {
        return gesture;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }

    public String getPrivateDBKey() {
        return privateDBKey;
    }

    public void setPrivateDBKey(String privateDBKey) {
        this.privateDBKey = privateDBKey;
    }

    /**
     * Returns the stored Date object itself, so a caller who mutates it also changes this bean's
     * login time.
     */
    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }


}
