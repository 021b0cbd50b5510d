/*
 * Builds request parameters by reflection. Each field declared on the concrete subclass that
 * carries a Protocol annotation with a non-empty key is read through Tool, checked against its
 * necessary flag, and put into the map under that key. Successful JSON responses are parsed into
 * an anonymous HDAnnotationMtpResponse.
 */
package com.alrebex.rooban.net.annotation;

import android.text.TextUtils;

import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class HDAnnotationMtpProtocol extends HDMTPProtocol {

    public HDAnnotationMtpProtocol(HDRequestListener l) {
        super(l);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<String, Object>();
        // getDeclaredFields returns only the subclass's own fields, not inherited ones, in no
        // guaranteed order.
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
            // If two fields share a key, the field visited later overwrites the earlier value.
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

    public static StringBuilder append(StringBuilder sb, String displayName, Object cvalue) {
        sb.append(displayName + ": " + cvalue + "\n");
        return sb;
    }
}
