/*
 * Status codes for the publish flow, from 0 for none up to 3 for the apply step.
 */
package com.alrebex.eif.models.base.home;

public class HDPublishData {
    
    public static final int PUBLISH_STATUS_NONE = 0;
    // 填写信息
    public static final int PUBLISH_STATUS_FILL_INFO = 1;
    // 绑卡
    public static final int PUBLISH_STATUS_BIND_CARD = 2;
    // 申请
    public static final int PUBLISH_STATUS_APPLY = 3;


}
