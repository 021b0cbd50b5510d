package com.alrebex.center.publicdb.bean;

/**
 * 公共数据库的键值缓存: one serialized value under a key. The key is the primary key, so a put
 * with the same key replaces the row.
 */
public class DataCacheEntryBean {

    private String key;
    private byte[] value;

    public DataCacheEntryBean() {
    }

    public DataCacheEntryBean(String key, byte[] value) {
        this.key = key;
        this.value = value;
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
}
