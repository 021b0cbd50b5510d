/*
 * Holds the head of a linked filter chain; addFilter puts each new filter in front, so the last
 * one added runs first.
 */
package com.alrebex.rooban.userInterface.activity.filter;

public class HDActivityFilterChain {

    private HDActivityFilterBase rootFilter = null;

    public HDActivityFilterChain addFilter(HDActivityFilterBase activityFilter) {
        activityFilter.setNextFilter(rootFilter);
        rootFilter = activityFilter;
        return this;
    }

    public HDActivityFilterBase getRootFilter() {
        return rootFilter;
    }
}
