/*
 * Builds an activity filter chain from three boolean switches held in Config. Each switch starts
 * true, and each setter returns the same Config, so the setters can be chained. The factory adds a
 * fixed list of filters and drops two of them when their switch is off. Because the chain puts
 * each new filter in front, the filter added last is called first.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import com.alrebex.rooban.userInterface.activity.BaseActivity;

public class HDAFFactory {

    public static class Config {
        private boolean checkExclusion = true;
        private boolean openPreCheck = true;
        private boolean checkIntentVersion = true;

        public boolean isCheckIntentVersion() {
            return checkIntentVersion;
        }

        public Config setCheckIntentVersion(boolean checkIntentVersion) {
            this.checkIntentVersion = checkIntentVersion;
            return this;
        }

        public boolean isOpenPreCheck() {
            return openPreCheck;
        }

        public Config setOpenPreCheck(boolean openPreCheck) {
            this.openPreCheck = openPreCheck;
            return this;
        }

        public boolean isCheckExclusion() {
            return checkExclusion;
        }

        public Config setCheckExclusion(boolean checkExclusion) {
            this.checkExclusion = checkExclusion;
            return this;
        }
    }

    /**
     * Returns a new chain on each call, so the filters and their per-activity state are never
     * shared between two chains.
     */
    public static HDActivityFilterChain createAFFactory(BaseActivity baseActivity, Config config) {
        HDActivityFilterChain activityFilterChain = new HDActivityFilterChain();
        initNormalFilter(activityFilterChain, config);
        return activityFilterChain;
    }


    /**
     * With every switch on, calls reach the filters in this order: Fragment, Manifold, SoftInput,
     * FastTouch, AntiAttack, PreCheck, Version, Trace, Common. Common is added first and ends the
     * chain.
     */
    private static void initNormalFilter(HDActivityFilterChain activityFilterChain, Config config) {
        activityFilterChain.addFilter(new HDActivityFilterCommon());
        activityFilterChain.addFilter(new HDActivityFilterTrace());
        // The version filter is always added; its switch only sets the constructor argument, while
        // the two switches below remove a filter entirely.
        activityFilterChain.addFilter(new HDActivityFilterVersion(config.isCheckIntentVersion()));
        if (config.isOpenPreCheck()) {
            activityFilterChain.addFilter(new HDActivityFilterPreCheck());
        }
        activityFilterChain.addFilter(new HDActivityFilterAntiAttack());
        if (config.isCheckExclusion()) {
            activityFilterChain.addFilter(new HDActivityFilterFastTouch());
        }
        activityFilterChain.addFilter(new HDActivityFilterSoftInput());
        activityFilterChain.addFilter(new HDActivityFilterManifold());
        activityFilterChain.addFilter(new HDActivityFilterFragment());
    }
}
