/*
 * Holds one member's group-purchase record as a mutable object, built through three constructors
 * and then read or filled through direct getters and setters. Three extra getters return fixed
 * values named as defaults for groupId, userJoinedTime and isNew. They never read the fields, so a
 * caller must choose between the stored value and the fixed one. No method validates or converts
 * its input.
 */
package com.alrebex.center.privatedb.bean;

/**
 * 拼团
 *
 */
public class GroupPurchaseBean {

    public GroupPurchaseBean(){
        super();
    }

    /**
     * Sets only the key; the other ten fields stay null.
     */
    public GroupPurchaseBean(Long id){
        super();
        this.id = id;
    }

    /**
     * Assigns the eleven arguments positionally. The many adjacent String parameters can be
     * swapped without any compile error and are then stored silently.
     */
    public GroupPurchaseBean(Long id, String memberNo, String leaderAvatar, String leaderName, String reward, String myInvest, String totalInvest, Integer status, Long groupId, String userJoinedTime, Integer isNew) {
        super();
        this.id = id;
        this.memberNo = memberNo;
        this.leaderAvatar = leaderAvatar;
        this.leaderName = leaderName;
        this.reward = reward;
        this.myInvest = myInvest;
        this.totalInvest = totalInvest;
        this.status = status;
        this.groupId = groupId;
        this.userJoinedTime = userJoinedTime;
        this.isNew = isNew;
    }

    /**
     * 主键
     */
    private Long id;
    /**
     * 会员编号
     */
    private String memberNo;
    /**
     * 团长头像URL
     */
    private String leaderAvatar;
    /**
     * 团长昵称
     */
    private String leaderName;
    /**
     * 拼团奖励描述
     */
    private String reward;
    /**
     * 我的拼团投资额度
     */
    private String myInvest;
    /**
     * 总拼团投资额度
     */
    private String totalInvest;
    /**
     * 拼团状态
     */
    private Integer status;
    /**
     * 拼团编号
     */
    private Long groupId;
    /**
     * 会员参加团时间
     */
    private String userJoinedTime;
    /**
     * 是否新拼团
     */
    private Integer isNew;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getLeaderAvatar() {
        return leaderAvatar;
    }

    public void setLeaderAvatar(String leaderAvatar) {
        this.leaderAvatar = leaderAvatar;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getMyInvest() {
        return myInvest;
    }

    public void setMyInvest(String myInvest) {
        this.myInvest = myInvest;
    }

    public String getTotalInvest() {
        return totalInvest;
    }

    public void setTotalInvest(String totalInvest) {
        this.totalInvest = totalInvest;
    }

    /**
     * Null unless set; unboxing a null status throws NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
    /**
     * Always returns -1 and ignores the groupId field, so a bean whose groupId is set still
     * returns -1 here; getGroupId gives the stored value.
     */
    public Long getDefaultGroupId() {
        return -1L;
    }

    public String getUserJoinedTime() {
        return userJoinedTime;
    }

    public void setUserJoinedTime(String userJoinedTime) {
        this.userJoinedTime = userJoinedTime;
    }
    /**
     * Always returns the empty string, whatever join time is stored.
     */
    public String getDefaultUserJoinedTime() {
        return "";
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }
    /**
     * Always returns 0, whatever isNew holds, so it cannot reveal whether the stored value is
     * null.
     */
    public Integer getDefaultIsNew() {
        return 0;
    }

}
