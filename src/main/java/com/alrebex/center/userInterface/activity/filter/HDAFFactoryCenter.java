/*
 * Builds an activity filter chain by appending filters chosen from a Config's type. Each known
 * type appends a user-action check filter and then a loading filter built with the config's
 * top-bar flag. Types 2 and 3 also append a watchdog filter when the config asks for one. The
 * chain passed in is changed in place and also returned, so callers can use either reference.
 */
package com.alrebex.center.userInterface.activity.filter;

import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterChain;
import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterCheckUserAction;
import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterWatchDog;

/**
 * 拦截器
 *
 */
public class HDAFFactoryCenter {
    public static final int TYPE_GENERAL = 1;// 一般Activity,实现loading和checkUserAction功能
    public static final int TYPE_GENERAL_BIZ = 2;// 一般cenbiz项目Activity,实现loading，watch dog，checkUserAction功能
    public static final int TYPE_MVP = 3;// 一般采取mvp的Activity,实现loading，watch dog，checkUserAction功能

    /**
     * Filters go in the order check user action, loading, then the optional watchdog. A type other
     * than 1, 2 or 3 adds nothing and returns the chain unchanged; this includes the default 0 of
     * a Config whose type was never set.
     */
    public static HDActivityFilterChain createAFFactory(HDActivityFilterChain chain,
                                                        Config config) {
        switch (config.getType()) {
            case TYPE_GENERAL:
                chain.addFilter(new HDActivityFilterCheckUserAction())
                        .addFilter(new HDActivityFilterLoading(config.isHasTopBar()));
                break;
            case TYPE_GENERAL_BIZ:
                chain.addFilter(new HDActivityFilterCheckUserAction())
                        .addFilter(new HDActivityFilterLoading(config.isHasTopBar()));

                // needWatchDog defaults to true, so a biz or MVP chain gets a watchdog unless the
                // caller turns it off.
                if (config.isNeedWatchDog())
                    chain.addFilter(new HDActivityFilterWatchDog());
                break;
            case TYPE_MVP:
                chain.addFilter(new HDActivityFilterCheckUserAction())
                        .addFilter(new HDActivityFilterLoading(config.isHasTopBar()));

                if (config.isNeedWatchDog())
                    chain.addFilter(new HDActivityFilterWatchDog());

                break;
        }

        return chain;
    }

    /**
     * setNeedWatchDog and setCheckUserAction return this and can be chained. setType and
     * setHasTopBar return void, so they must be called as separate statements.
     */
    public static class Config {
        private int type;
        private boolean checkUserAction = true;
        private boolean needWatchDog = true;
        /**
         * Passed to the loading filter, where it decides whether the cached loading layout or a
         * fresh lookup is used.
         */
        private boolean hasTopBar = false;

        public boolean isHasTopBar() {
            return hasTopBar;
        }

        public void setHasTopBar(boolean hasTopBar) {
            this.hasTopBar = hasTopBar;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isNeedWatchDog() {
            return needWatchDog;
        }

        public Config setNeedWatchDog(boolean needWatchDog) {
            this.needWatchDog = needWatchDog;
            return this;
        }

        public boolean isCheckUserAction() {
            return checkUserAction;
        }

        public Config setCheckUserAction(boolean checkUserAction) {
            this.checkUserAction = checkUserAction;
            return this;
        }
    }
}
