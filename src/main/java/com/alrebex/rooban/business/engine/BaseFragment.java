/*
 * Fragment base that turns hidden-state changes and resume/pause into onViewShow/onViewHide calls
 * on its BaseEngine, stamped with the container's update time. The container also lets
 * BaseEngine.show tell whether this fragment belongs to a given host. Until setContainer or the
 * one-argument constructor supplies one, a placeholder container returns a null Activity and
 * update time -1.
 */
package com.alrebex.rooban.business.engine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends android.support.v4.app.Fragment{

    BaseEngine engine;
    /**
     * Tracks hidden state so that resume and pause notify the engine only while the fragment is
     * visible; it starts true.
     */
    private boolean fragmentShowing = true;
    /**
     * Set once the view exists; hidden-state changes before that are not forwarded to the engine.
     */
    boolean createView = false;

    public interface Container{
        Activity getActivity();
        void showInLayout(int containerId, Fragment fragment);
        long getUpdateTime();
    }
    Container mContainer = new Container() {
        @Override
        public Activity getActivity() {
            return null;
        }

        @Override
        public void showInLayout(int viewId, Fragment fragment) {

        }

        @Override
        public long getUpdateTime() {
			return -1;
        }
    };

    public BaseFragment() {
    }

    public BaseFragment(Container activity) {
        mContainer = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createView = true;
    }

    public void setContainer(Container activity){
        this.mContainer = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fragmentShowing = !hidden;
        long updateTime = mContainer.getUpdateTime();
		// For example, hiding after view creation calls onViewHide(t, HIDE_SHOW_TYPE_CHANGE),
		// while hiding before onViewCreated only records the state.
		if (engine != null && createView) {
			if (hidden)
				engine.onViewHide(updateTime, BaseEngine.HIDE_SHOW_TYPE_CHANGE);
			else
				engine.onViewShow(updateTime, BaseEngine.HIDE_SHOW_TYPE_CHANGE);
		}
    }

    public void setEngine(BaseEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so a hidden fragment that resumes does not report itself as shown.
        long updateTime = mContainer.getUpdateTime();
        if (engine != null && fragmentShowing) {
            engine.onViewShow(updateTime, BaseEngine.HIDE_SHOW_TYPE_LIFE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        long updateTime = mContainer.getUpdateTime();
        if (engine != null && fragmentShowing) {
            engine.onViewHide(updateTime, BaseEngine.HIDE_SHOW_TYPE_LIFE);
        }
    }

    public BaseEngine getEngine() {
        return engine;
    }

    /**
     * Compares by identity: an equal but distinct container counts as different, so
     * BaseEngine.show builds a new fragment.
     */
    public boolean sameContainer(Container activity) {
        return activity == mContainer;
    }

}
