package com.alrebex.center.userInterface.control.viewpager;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the adapters shown in an HDViewPager.
 */
public abstract class HDPagerAdapter extends PagerAdapter {
}
