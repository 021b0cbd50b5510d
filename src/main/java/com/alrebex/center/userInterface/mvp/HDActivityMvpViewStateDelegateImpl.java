/*
 * Applies the same conditional teardown to Mosby's view-state activity delegate. The presenter is
 * detached with a retain flag that is true only when keeping was requested and the activity is
 * changing configuration. In every other case its PresenterManager entry is removed.
 */
package com.alrebex.center.userInterface.mvp;

import android.app.Activity;
import android.util.Log;

import com.hannesdorfmann.mosby3.PresenterManager;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpViewStateDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpViewStateDelegateCallback;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

/**
 * Unlike the plain delegate, the presenter here only has to be an MvpPresenter, not an
 * IHDMvpPresenter.
 */
public class HDActivityMvpViewStateDelegateImpl<V extends MvpView, P extends MvpPresenter<V>, VS extends ViewState<V>>
        extends ActivityMvpViewStateDelegateImpl<V, P, VS> {

    /**
     * Needed because onDestroy reads the presenter and view through the callback.
     */
    MvpViewStateDelegateCallback<V, P, VS> mDelegateCallback;

    public HDActivityMvpViewStateDelegateImpl(Activity activity, MvpViewStateDelegateCallback<V, P, VS> delegateCallback, boolean keepPresenterAndViewState) {
        super(activity, delegateCallback, keepPresenterAndViewState);
        mDelegateCallback = delegateCallback;
    }

    @Override
    public void onDestroy() {
        boolean retainPresenterInstance = retainPresenterInstanceWhenDestroy(keepPresenterInstance, activity);

        // This runs before any PresenterManager removal, so the presenter sees the final retain
        // decision while it is still registered.
        mDelegateCallback.getPresenter().detachView(retainPresenterInstance);

        if (!retainPresenterInstance && mosbyViewId != null) {
            PresenterManager.remove(activity, mosbyViewId);
        }

        if (DEBUG) {
            if (retainPresenterInstance) {
                Log.d(getClass().getSimpleName(), "View" + mDelegateCallback.getMvpView() + " destroyed temporarily. View detached from presenter " + mDelegateCallback.getPresenter());
            } else {
                Log.d(getClass().getSimpleName(), "View" + mDelegateCallback.getMvpView() + " destroyed permanently. View detached permanently from presenter " + mDelegateCallback.getPresenter());
            }
        }
    }

    static boolean retainPresenterInstanceWhenDestroy(boolean keepPresenterInstance, Activity activity) {
        // Example: keepPresenterAndViewState false gives false even during a rotation, so the
        // presenter is removed.
        return keepPresenterInstance && activity.isChangingConfigurations();
    }
}
