package com.alrebex.center.privatedb.bean;

/**
 * 私有数据库表 (交易记录). Only its table is kept: nothing in the app reads or writes its rows, so it
 * holds just the key and the owning member.
 */
public class TradeRecordBean {

    private Long id;
    private String memberNo;

    public TradeRecordBean(Long id, String memberNo) {
        this.id = id;
        this.memberNo = memberNo;
    }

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
}
