/*
 * Returns the first non-null fragment, in list order, that the activity's support FragmentManager
 * reports as visible, or null when none is; fragments nested in child managers are not searched.
 */
package com.alrebex.eif.tools;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * 公共的fragment辅助类
 */
public class HDFragmentUtils {

    /**
     * 当前显示的fragment
     *
     * @return Fragment
     */
    public static Fragment getCurrentFragment(FragmentActivity fragmentActivity) {
        List<Fragment> fragmentList = fragmentActivity.getSupportFragmentManager().getFragments();
        Fragment fragment = null;
        for (Fragment ele : fragmentList) {
            if (ele != null && ele.isVisible()) {
                fragment = ele;
                break;
            }
        }
        return fragment;
    }
}
