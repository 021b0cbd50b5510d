/*
 * Parses the base response, then gives the result a fresh content bean whose class is the type
 * argument T, resolved from the subclass's generic superclass.
 */
package com.alrebex.rooban.net.annotation;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HDAnnotationMtpResponse<T> extends HDBaseMtpResponse {
    public T content;

    @Override
    public HDAnnotationMtpResponse parse(JSONObject response) throws JSONException {
        HDAnnotationMtpResponse mtpResponse = (HDAnnotationMtpResponse) super.parse(response);
        mtpResponse.content = Tool.createBean(getContentType());

        if (content != null) {
            Tool.setValue(content, response);
        }

        return mtpResponse;
    }

    <T> Class<T> getContentType() {
        // Tool resolves T, so a subclass that supplies the type argument is needed for a concrete
        // bean class.
        return Tool.getActualType(getClass().getGenericSuperclass());
    }
}
