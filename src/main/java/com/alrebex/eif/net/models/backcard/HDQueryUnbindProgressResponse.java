/*
 * Reuses the parent's unbind timeline parsing; the override only narrows the return type.
 */
package com.alrebex.eif.net.models.backcard;

import org.json.JSONException;
import org.json.JSONObject;

public class HDQueryUnbindProgressResponse extends HDUploadUnbindCardInfoResponse {

    @Override
    public HDQueryUnbindProgressResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        return this;
    }
}
