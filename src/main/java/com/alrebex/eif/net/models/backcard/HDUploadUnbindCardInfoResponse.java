/*
 * Parses the progress timeline of an unbind request, fetching the timeLines array through a helper
 * and turning it into timeline beans.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.center.net.utils.HDJsonParseNull;
import com.alrebex.eif.business.bean.HDOrderResultTimeLineBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDUploadUnbindCardInfoResponse extends HDBaseMtpResponse {
    /**
     * Public and assigned by parse; the getter exposes it as a plain List, and it stays null until
     * parse runs.
     */
    public ArrayList<HDOrderResultTimeLineBean> timeLines;

    public List<HDOrderResultTimeLineBean> getTimeLines() {
        return timeLines;
    }

    @Override
    public HDUploadUnbindCardInfoResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        JSONArray timeLineJSONArray = HDJsonParseNull.parseJsonArray("timeLines", jsonObject);
        // Whatever the helper returns, including for an absent key, goes straight to parseArr,
        // which builds the list.
        timeLines = HDOrderResultTimeLineBean.parseArr(timeLineJSONArray);

        return this;
    }
}
