/*
 * Adapts the base request callbacks for business code. Success goes straight to
 * onResponseSuccess_Biz, and its return value is ignored. Failure goes to onResponseFailure_Biz
 * and falls back to HDQYSystem's general failure handling only when that returns false. Both
 * bridges are final, so subclasses must use the _Biz hooks.
 */
package com.alrebex.rooban.net;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.base.api.HDRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

/**
 * Desc：网络异步回调
 */
public abstract class HDBizRequestListener extends HDRequestListener {

    public abstract boolean onResponseSuccess_Biz(IHDProtocol protocol, Object content, boolean fromCache);

    /**
     *
     * @param protocol
     * @param content
     * @return 返回true  视为已处理, 不需要再作统一处理
     */
    public abstract boolean onResponseFailure_Biz(IHDProtocol protocol, Object content);

    @Override
    public final void onResponseSuccess(IHDProtocol protocol, Object content, boolean fromCache) {
        onResponseSuccess_Biz(protocol, content, fromCache);
    }

    @Override
    public final void onResponseFailure(IHDProtocol protocol, Object content) {
        if (!onResponseFailure_Biz(protocol, content)) {
            HDQYSystem.generalProcessorResponseFailure(protocol, content);
        }
    }
}
