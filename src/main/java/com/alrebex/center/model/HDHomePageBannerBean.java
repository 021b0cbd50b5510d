/*
 * Holds one home-page banner: a local image resource id or an image URL, plus an HDTransitionBean.
 * The JSON constructor fills only the URL and the transition, and imageResId stays 0 unless it is
 * set.
 */
package com.alrebex.center.model;

import com.alrebex.center.business.imageProcessing.HDImageTools;

import org.json.JSONObject;

public class HDHomePageBannerBean {

    private int imageResId;
    private String imageURL;

    private HDTransitionBean mHDTransitionBean;

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public HDHomePageBannerBean(JSONObject jsonObject){
        if(jsonObject != null){
            // A missing "image" key gives an empty string, which is still passed to addBaseHost.
            this.imageURL = HDImageTools.addBaseHost(jsonObject.optString("image",""));
            // parse always returns a bean, so a banner built from JSON never has a null
            // transition.
            this.mHDTransitionBean = HDTransitionBean.parse(jsonObject);
        }
    }

    /**
     * Leaves every field at its default until the setters run.
     */
    public HDHomePageBannerBean() {

    }

    public HDTransitionBean getTransitionBean() {
        return mHDTransitionBean;
    }

    public void setmHDTransitionBean(HDTransitionBean mHDTransitionBean) {
        this.mHDTransitionBean = mHDTransitionBean;
    }

}
