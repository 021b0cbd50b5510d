/*
 * Decorates a transition bean: every overridden getter reads from the wrapped bean when one is
 * present and falls back to this object's inherited fields when it is null. On top of the wrapped
 * data it carries a small per-decorator string map, which is never forwarded to the wrapped bean.
 * getBaseBean unwraps chains of these decorators, and the constructor can collapse a chain to its
 * innermost bean.
 */
package com.alrebex.eif.models.decorative;

import com.alrebex.center.model.HDTransitionBean;

import java.util.HashMap;

public class HDEtdTransitionBean extends HDTransitionBean {

    /**
     * Owned by this decorator only; nested decorators each keep their own map, and collapsing a
     * chain with reborn does not merge them.
     */
    private HashMap<String, String> context = new HashMap<>(2);
    private HDTransitionBean transitionBean;

    /**
     * When transitionBean is null the getters read this object's own inherited values, and a null
     * stays null with reborn true.
     */
    public HDEtdTransitionBean(HDTransitionBean transitionBean, boolean reborn) {
        this.transitionBean = transitionBean;
        if (reborn) {
            this.transitionBean = getBaseBean();
        }
    }

    /**
     * Returns the first wrapped bean in the chain that is not an HDEtdTransitionBean, or null if
     * the chain ends in null.
     */
    public final HDTransitionBean getBaseBean() {
        return transitionBean != null && transitionBean instanceof HDEtdTransitionBean
                ? ((HDEtdTransitionBean) transitionBean).getBaseBean()
                : transitionBean;
    }

    public void addContextProperty(String key, String v) {
        context.put(key, v);
    }

    /**
     * Returns the live map, so changes made by the caller show up in later reads.
     */
    public HashMap<String, String> getContext() {
        return context;
    }

    /**
     * Each getter below follows the same rule: wrapped bean first, this object's inherited value
     * only when no bean is wrapped.
     */
    @Override
    public int getIsH5() {
        return transitionBean != null ? transitionBean.getIsH5() : super.getIsH5();
    }

    @Override
    public int getIsNativeBar() {
        return transitionBean != null ? transitionBean.getIsNativeBar() : super.getIsNativeBar();
    }

    @Override
    public int getNeedLogin() {
        return transitionBean != null ? transitionBean.getNeedLogin() : super.getNeedLogin();
    }

    @Override
    public int getStartIndex() {
        return transitionBean != null ? transitionBean.getStartIndex() : super.getStartIndex();
    }

    @Override
    public int getUrlKeyLength() {
        return transitionBean != null ? transitionBean.getUrlKeyLength() : super.getUrlKeyLength();
    }

    @Override
    public String getForwardUrl() {
        return transitionBean != null ? transitionBean.getForwardUrl() : super.getForwardUrl();
    }

    @Override
    public String getH5Title() {
        return transitionBean != null ? transitionBean.getH5Title() : super.getH5Title();
    }

    @Override
    public String getMaxVersion() {
        return transitionBean != null ? transitionBean.getMaxVersion() : super.getMaxVersion();
    }

    @Override
    public String getMinVersion() {
        return transitionBean != null ? transitionBean.getMinVersion() : super.getMinVersion();
    }

    @Override
    public String getSafeDomain() {
        return transitionBean != null ? transitionBean.getSafeDomain() : super.getSafeDomain();
    }

    @Override
    public String getTplParam() {
        return transitionBean != null ? transitionBean.getTplParam() : super.getTplParam();
    }
}
