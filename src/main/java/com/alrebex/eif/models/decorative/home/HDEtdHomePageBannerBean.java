/*
 * Wraps a banner bean and forwards image URL and transition bean reads and writes to the wrapped
 * instance, so changes made through the wrapper land on the underlying bean. Wrappers can nest,
 * and with reborn set the constructor collapses any such chain to the innermost bean that is not a
 * wrapper.
 */
package com.alrebex.eif.models.decorative.home;

import com.alrebex.center.model.HDHomePageBannerBean;
import com.alrebex.center.model.HDTransitionBean;

public class HDEtdHomePageBannerBean extends HDHomePageBannerBean{
    HDHomePageBannerBean mHDHomePageBannerBean;

    /**
     * Recurses through nested wrappers until the held bean is not one; a null held bean fails the
     * instanceof test and is returned as null.
     */
    public final HDHomePageBannerBean getBaseBean() {
        return mHDHomePageBannerBean instanceof HDEtdHomePageBannerBean
                ? ((HDEtdHomePageBannerBean)this.mHDHomePageBannerBean).getBaseBean()
                : this.mHDHomePageBannerBean;
    }

    public HDEtdHomePageBannerBean(HDHomePageBannerBean mHDHomePageBannerBean, boolean reborn) {
        this.mHDHomePageBannerBean = mHDHomePageBannerBean;
        if(reborn)
        this.mHDHomePageBannerBean = getBaseBean();
    }

    @Override
    public String getImageURL() {
        return mHDHomePageBannerBean.getImageURL();
    }

    @Override
    public void setImageURL(String mImageURL) {
        mHDHomePageBannerBean.setImageURL(mImageURL);
    }

    @Override
    public HDTransitionBean getTransitionBean() {
        return mHDHomePageBannerBean.getTransitionBean();
    }

    @Override
    public void setmHDTransitionBean(HDTransitionBean mHDTransitionBean) {
        mHDHomePageBannerBean.setmHDTransitionBean(mHDTransitionBean);
    }
}
