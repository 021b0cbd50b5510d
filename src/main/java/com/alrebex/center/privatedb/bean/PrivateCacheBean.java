package com.alrebex.center.privatedb.bean;

/**
 * 私有数据库的接口缓存: one API response (json) per request identity, stamped with the app
 * versionCode it was written under. name is the API operation, so all entries of one operation
 * can be found together.
 */
public class PrivateCacheBean {

    private Long id;

    // 接口请求标识
    private String identity;

    // 接口名
    private String name;

    // 接口返回的json
    private String json;

    // 写入时的版本号
    private String versionName;

    public PrivateCacheBean() {
    }

    public PrivateCacheBean(Long id, String identity, String name, String json, String versionName) {
        this.id = id;
        this.identity = identity;
        this.name = name;
        this.json = json;
        this.versionName = versionName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
