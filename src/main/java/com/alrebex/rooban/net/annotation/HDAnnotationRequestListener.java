/*
 * Narrows successful content to HDAnnotationMtpResponse for onAnnotationResponseSuccess. Any other
 * content type returns false without calling it, and failure handling stays with
 * HDBizRequestListener.
 */
package com.alrebex.rooban.net.annotation;

import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public abstract class HDAnnotationRequestListener<T> extends HDBizRequestListener {
    @Override
    public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object content, boolean fromCache) {
        if (content instanceof HDAnnotationMtpResponse) {
            return onAnnotationResponseSuccess(protocol, (HDAnnotationMtpResponse<T>) content, fromCache);
        }
        return false;
    }

    public abstract boolean onAnnotationResponseSuccess(IHDProtocol protocol, HDAnnotationMtpResponse<T> mtpResponse, boolean fromCache);

}
