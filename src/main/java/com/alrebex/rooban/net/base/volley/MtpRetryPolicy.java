package com.alrebex.rooban.net.base.volley;

import com.android.volley.DefaultRetryPolicy;
import com.alrebex.rooban.debug.HDUserinterfaceDebuger;

/**
 * MTP 请求的超时与重试策略。超时取 HDUserinterfaceDebuger.HTTP_MAX_CONNECT_TIME（毫秒，调试设置
 * 可修改，在创建请求时读取）；MTP 请求都是 POST，重发可能重复执行业务，所以不重试。
 */
public class MtpRetryPolicy extends DefaultRetryPolicy {

    public MtpRetryPolicy() {
        super(HDUserinterfaceDebuger.HTTP_MAX_CONNECT_TIME, 0, 1f);
    }
}
