/*
 * Shows fragments in container layouts through the support FragmentManager and keeps its own pool
 * of the fragments it added to each container. Each fragment is added once under a tag; later
 * calls only change visibility, hiding the other pooled fragments of that container, or of every
 * container when onlyOneFragment is set. The current fragment and a time stamp are updated on
 * resume, pause and each show. The show, one-fragment, current-fragment and time hooks answer
 * without calling super.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alrebex.rooban.business.engine.AdapterFragment;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class HDActivityFilterFragment extends HDActivityFilterBase {

    /**
     * Fragments this filter added, keyed by Integer.toString of the container id; nothing in this
     * class removes them.
     */
    Map<String, ArrayList<Fragment>> fragments = new HashMap<>();
    /**
     * Added without a container once the activity is created, tagged with Fragment's class name,
     * and hidden in every show transaction.
     */
    Fragment linkFragment = new Fragment();
    boolean onlyOneFragment = false;
    private Fragment curFragment;
    /**
     * SystemClock.elapsedRealtime milliseconds at the last resume, pause or show; it is 0 until
     * the first of these.
     */
    long updateTime;

    @Override
    public void onActivityCreated(BaseActivity baseActivity, Bundle savedInstanceState) {
        super.onActivityCreated(baseActivity, savedInstanceState);
        linkFragmentManager(baseActivity);
    }

    @Override
    public void onResume(BaseActivity baseActivity) {
        updateTime = SystemClock.elapsedRealtime();
        super.onResume(baseActivity);
    }

    @Override
    public void onPause(BaseActivity baseActivity) {
        updateTime = SystemClock.elapsedRealtime();
        super.onPause(baseActivity);
    }

    @Override
    public long getUpdateTime(BaseActivity baseActivity) {
        return updateTime;
    }

    @Override
    public void showInLayout(BaseActivity baseActivity, int layoutId, Fragment fragment) {
        showInLayoutInner(baseActivity, layoutId, fragment);
    }

    @Override
    public void setOnlyOneFragment(BaseActivity baseActivity, boolean onlyOneFragment) {
        this.onlyOneFragment = onlyOneFragment;
    }

    @Override
    public Fragment getCurrentFragment() {
        return curFragment;
    }


    private void showInLayoutInner(BaseActivity baseActivity, int layoutId, Fragment fragment) {

        updateTime = SystemClock.elapsedRealtime();
        FragmentManager fm = baseActivity.getSupportFragmentManager();
        // The default tag is the class's toString, the word "class" plus its full name, so two
        // instances of one class share a tag unless an AdapterFragment supplies its own.
        String tagStr = fragment.getClass().toString();
        if (fragment instanceof AdapterFragment) {
            tagStr = ((AdapterFragment) fragment).getTagString();
        }
        Fragment old = fm.findFragmentByTag(tagStr);
        // A pooled instance the manager cannot find by its tag is not shown again; this can happen
        // while its add commit is still pending, since commits run asynchronously.
        if (old == null && isFragmentInPool(layoutId, fragment)) {
            HDLogger.e("Duplicate fragment showing detected, ignoring...");
            return;
        }

        // Set before both paths, so getCurrentFragment reports the fragment even when it is only
        // shown again.
        curFragment = fragment;

        if (old == fragment || fragment.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            changeShow(ft, fragment, layoutId);
            ft.commitAllowingStateLoss();
            return;
        }

        // If a different instance already holds the same tag, this one is still pooled and added
        // under that tag.
        addInPool(layoutId, fragment);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(layoutId, fragment, tagStr);
        changeShow(ft, fragment, layoutId);
        ft.commitAllowingStateLoss();
    }

    private void linkFragmentManager(BaseActivity baseActivity) {
        FragmentManager fm = baseActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(linkFragment, Fragment.class.getName());
        ft.commitAllowingStateLoss();
    }

    private void changeShow(FragmentTransaction ft, Fragment fragment, int layoutId) {
        // Pooled fragments, including the target, are hidden first; the final show in the same
        // transaction makes the target visible again.
        if (onlyOneFragment) {
            Collection<ArrayList<Fragment>> values = fragments.values();
            for (ArrayList<Fragment> arr : values) {
                for (Fragment f : arr) {
                    ft.hide(f);
                }
            }
        } else {
            // The list for layoutId may be missing when an added fragment is shown in another
            // container.
            ArrayList<Fragment> arr = fragments.get(Integer.toString(layoutId));
            if (arr != null) {
                for (Fragment f : arr) {
                    ft.hide(f);
                }
            }
        }
        ft.hide(linkFragment);
        ft.show(fragment);
    }

    private void addInPool(int layoutId, Fragment fragment) {
        ArrayList<Fragment> arr = fragments.get(Integer.toString(layoutId));
        if (arr == null) {
            arr = new ArrayList<Fragment>();
            fragments.put(Integer.toString(layoutId), arr);
        }
        arr.add(fragment);
    }

    /**
     * Compares by identity, so another instance of the same class does not count as present.
     */
    private boolean isFragmentInPool(int layoutId, Fragment fragment) {
        boolean existed = false;
        ArrayList<Fragment> arr = fragments.get(Integer.toString(layoutId));
        if (arr != null) {
            for (Fragment frg : arr) {
                if (frg == fragment) {
                    existed = true;
                    break;
                }
            }
        }
        return existed;
    }
}
