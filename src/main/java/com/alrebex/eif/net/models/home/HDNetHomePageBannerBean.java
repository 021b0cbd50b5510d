/*
 * Builds a home-page banner either by wrapping an existing HDHomePageBannerBean or by reading
 * image and transition data from JSON into a new empty one.
 */
package com.alrebex.eif.net.models.home;

import com.alrebex.center.business.imageProcessing.HDImageTools;
import com.alrebex.center.model.HDHomePageBannerBean;
import com.alrebex.center.model.HDTransitionBean;
import com.alrebex.center.net.utils.HDJsonParseNull;
import com.alrebex.eif.models.decorative.home.HDEtdHomePageBannerBean;

import org.json.JSONObject;

public class HDNetHomePageBannerBean extends HDEtdHomePageBannerBean {
    public HDNetHomePageBannerBean(HDHomePageBannerBean mHDHomePageBannerBean, boolean autoReborn) {
        super(mHDHomePageBannerBean, autoReborn);
    }

    /**
     * A null JSON object leaves an empty, non-reborn banner.
     */
    public HDNetHomePageBannerBean(JSONObject jsonObject) {
        super(new HDHomePageBannerBean(), false);
        if (jsonObject != null) {
            // The image URL is passed through HDImageTools.addBaseHost before it is stored.
            setImageURL(HDImageTools.addBaseHost(HDJsonParseNull.parseString("imageURL", jsonObject)));
            JSONObject mTransitionJSON = jsonObject.optJSONObject("transition");
            setTransition(mTransitionJSON);
        }
    }

    /**
     * Replaces the transition only when JSON is given. Null keeps the current transition. Returns
     * this so calls can be chained.
     */
    public HDNetHomePageBannerBean setTransition(JSONObject jsonObject) {
        if (jsonObject != null) {
            HDTransitionBean mHDTransitionBean = new HDTransitionBean(jsonObject);
            setmHDTransitionBean(mHDTransitionBean);
        }
        return this;
    }
}
