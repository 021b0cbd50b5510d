/*
 * Base for a view controller that builds a BaseFragment for a container on demand, shows it there,
 * and receives show/hide, update and request calls. The fragment calls onViewShow and onViewHide
 * back once setEngine links it. An EngineSet attached through fusion supplies data for update and
 * drops repeated requests from delegateRequest.
 */
package com.alrebex.rooban.business.engine;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

public abstract class BaseEngine {

	/**
	 * Passed to the two-argument show and hide hooks: CHANGE for hidden-state changes, LIFE for
	 * resume and pause.
	 */
	public final static int HIDE_SHOW_TYPE_CHANGE = 1;
	public final static int HIDE_SHOW_TYPE_LIFE = 2;
	EngineSet engineSet;
	BaseFragment mBaseFragment;

	public BaseFragment makeView(BaseFragment.Container activity){
		BaseFragment bf = createView(activity);
		bf.setContainer(activity);
		return bf;
	}
	public void show(int containerId, BaseFragment.Container activity) {
		// A fragment is reused only for the same container instance; otherwise a new one is built.
		// A new fragment already attached to a different Activity is rejected.
		if (mBaseFragment == null || !mBaseFragment.sameContainer(activity)){
			mBaseFragment = makeView(activity);
			if (mBaseFragment.getActivity() != null &&
					(mBaseFragment.getActivity() != activity.getActivity()))
				throw new IllegalStateException("must create new fragment");
			mBaseFragment.setEngine(this);
		}
		activity.showInLayout(containerId, mBaseFragment);
	}

	public abstract BaseFragment createView(BaseFragment.Container activity);

	protected abstract void onViewShow(long updateTime);

	protected void onViewShow(long updateTime, int showHideChangeType){
		onViewShow(updateTime);
	}

	protected abstract void onViewHide(long updateTime);

	protected void onViewHide(long updateTime, int showHideChangeType){
		onViewHide(updateTime);
	}

	public void fusion(EngineSet engineSet) {
		this.engineSet = engineSet;
	}

	protected void delegateRequest(){
		// Stamps the request with elapsed realtime; EngineSet drops a request whose time equals
		// the previous one.
		delegateRequest(SystemClock.elapsedRealtime());
	}

	protected void delegateRequest(long updateTime) {
		if (engineSet != null){
			engineSet.doRequest(updateTime);
		}
	}

	/**
	 * Does nothing until fusion has set an EngineSet.
	 */
	public void update() {
		if (engineSet != null) {
			Object data = engineSet.getData(this);
			update(data);
		}
	}

	public EngineSet getEngineSet() {
		return engineSet;
	}

	protected abstract void update(Object data);

	public Fragment getView(){
		return mBaseFragment;
	}

	public void resetView() {
		this.mBaseFragment = null;
	}

	public boolean changeSystemBar(Activity activity){
		return false;
	}
}
