package com.alrebex.center.privatedb.bean;

/**
 * 私有数据库的键值缓存: one serialized value under a key, for one member. key and memberNo are
 * NOT NULL columns.
 */
public class PrivateDataCacheEntryBean {

    private Long id;
    private String key;
    private byte[] value;
    private String memberNo;

    public PrivateDataCacheEntryBean(Long id, String key, byte[] value, String memberNo) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.memberNo = memberNo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }
}
