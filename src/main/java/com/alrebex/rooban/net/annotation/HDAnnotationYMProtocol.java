/*
 * Uses the same reflective parameter building and response parsing as the MTP variant, but on the
 * HDYMProtocol base. Annotated fields with a non-empty key become map entries after Tool's
 * necessity check, and success JSON becomes an HDAnnotationMtpResponse.
 */
package com.alrebex.rooban.net.annotation;

import android.text.TextUtils;

import com.alrebex.rooban.net.base.api.HDRequestListener;
import com.alrebex.rooban.net.base.api.HDYMProtocol;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class HDAnnotationYMProtocol extends HDYMProtocol{

    public HDAnnotationYMProtocol(HDRequestListener l){
        super(l);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Only fields declared on the concrete subclass are scanned; inherited annotated fields
        // are not included.
        Field[] fields = getClass().getDeclaredFields();
        Protocol protocol;
        Object value;

        for (Field f : fields) {
            protocol = Tool.getProtocol(f);
            if (protocol == null || TextUtils.isEmpty(protocol.key())) {
                continue;
            }
            value = Tool.transField(f, this);
            Tool.checkNecessary(protocol, value);
            map.put(protocol.key(), value);

        }
        return map;
    }


    @Override
    public Object transformSuccessResponse(JSONObject content) throws Exception {
        HDAnnotationMtpResponse Response = new HDAnnotationMtpResponse() {
        };

        return Response.parse(content);
    }

    /**
     * Appends one "name: value" line and returns sb for chaining. For example, append(sb, "id", 7)
     * adds "id: 7\n".
     */
    public static StringBuilder append(StringBuilder sb, String displayName, Object cvalue){
        sb.append(displayName + ": " + cvalue + "\n");
        return sb;
    }
}
