/*
 * Lets a plain object supply a fragment's view and lifecycle without subclassing Fragment.
 * AdapterFragment forwards view creation, resume, view destruction and destroy to an attached
 * RealFragment. RealFragment reaches the hosting Activity and Resources back through the adapter.
 * setRealFragment links the two in both directions, and onDestroy drops the link from the
 * adapter's side. With no RealFragment attached, the callbacks fall back to the inherited
 * behaviour.
 */
package com.alrebex.rooban.business.engine;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AdapterFragment extends BaseFragment {

    public static abstract class RealFragment {
        /**
         * Set only by setRealFragment; until then it is null, so getActivity, getResources and
         * getAdapterFragment return null.
         */
        AdapterFragment adapterFragment;

        public abstract String getTagString();

        public abstract View onCreateView(LayoutInflater inflater,
                                          ViewGroup container);

        public abstract void onViewCreated(View view);

        public abstract void onResume();

        public abstract void onDestroyView();

        public abstract void onDestroy();

        public Activity getActivity() {
            if (adapterFragment != null) {
                return adapterFragment.getActivity();
            }
            return null;
        }
        public Resources getResources(){
            if (adapterFragment != null){
                return adapterFragment.getResources();
            }
            return null;
        }

        public Fragment getAdapterFragment() {
            return adapterFragment;
        }
    }

    /**
     * Convenience base: only onCreateView stays abstract, the other callbacks do nothing, and the
     * tag is the concrete subclass's class name.
     */
    public static abstract class SimplifyRealFragment extends RealFragment{

        @Override
        public void onViewCreated(View view) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onDestroyView() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public String getTagString() {
            return this.getClass().getName();
        }
    }

    RealFragment mRealFragment;

    /**
     * Must run before the view is created for onCreateView to be delegated; realFragment must be
     * non-null.
     */
    public void setRealFragment(RealFragment realFragment) {
        this.mRealFragment = realFragment;
        realFragment.adapterFragment = this;
    }

    public AdapterFragment() {
        super();
    }

    public AdapterFragment(Container activity) {
        super(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no RealFragment the inherited onCreateView is used, which for a plain support
        // Fragment yields no view.
        if (mRealFragment != null)
            return mRealFragment.onCreateView(inflater, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRealFragment != null) {
            mRealFragment.onViewCreated(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRealFragment != null)
            mRealFragment.onResume();
    }

    @Override
    public void onDestroyView() {
        // The real fragment tears down before the base class, the reverse of creation, where super
        // runs first.
        if (mRealFragment != null)
            mRealFragment.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mRealFragment != null)
            mRealFragment.onDestroy();
        // Clears the adapter's hold on the real fragment after its last callback; the real
        // fragment keeps its own adapterFragment back-reference.
        mRealFragment = null;
        super.onDestroy();
    }

    /**
     * Gives the delegate's tag, or this class's name when none is attached.
     */
    public String  getTagString(){
        if (mRealFragment != null){
            return mRealFragment.getTagString();
        }
        return getClass().getName();
    }

}
