/*
 * Overrides Mosby's activity delegate teardown, detaching the presenter with a flag that says
 * whether it will be reused. The presenter is kept only when keeping was requested and the
 * activity is being recreated for a configuration change. Otherwise its PresenterManager entry is
 * removed. All other lifecycle handling is inherited from the superclass.
 */
package com.alrebex.center.userInterface.mvp;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.hannesdorfmann.mosby3.PresenterManager;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

public class HDActivityMvpDelegateImpl<V extends MvpView, P extends IHDMvpPresenter<V>>
        extends ActivityMvpDelegateImpl<V, P> {

    /**
     * Own reference to the callback, so onDestroy can reach the current presenter and view.
     */
    MvpDelegateCallback<V, P> mDelegateCallback;

    public HDActivityMvpDelegateImpl(@NonNull Activity activity, @NonNull MvpDelegateCallback<V, P> delegateCallback, boolean keepPresenterInstance) {
        super(activity, delegateCallback, keepPresenterInstance);
        mDelegateCallback = delegateCallback;
    }

    @Override
    public void onDestroy() {
        boolean retainPresenterInstance = retainPresenterInstanceWhenDestroy(keepPresenterInstance, activity);

        mDelegateCallback.getPresenter().detachView(retainPresenterInstance);

        // The null check keeps a null id from being passed to PresenterManager.remove.
        if (!retainPresenterInstance && mosbyViewId != null) {
            PresenterManager.remove(activity, mosbyViewId);
        }

        if (DEBUG) {
            if (retainPresenterInstance) {
                Log.d(getClass().getSimpleName(), "View" + mDelegateCallback.getMvpView() + " destroyed temporarily. View detached from presenter " + String.valueOf(mDelegateCallback.getPresenter()));
            } else {
                Log.d(getClass().getSimpleName(), "View" + mDelegateCallback.getMvpView() + " destroyed permanently. View detached permanently from presenter " + String.valueOf(mDelegateCallback.getPresenter()));
            }
        }
    }

    static boolean retainPresenterInstanceWhenDestroy(boolean keepPresenterInstance, Activity activity) {
        // keepPresenterInstance true during a rotation gives true (retained); true while finishing
        // for good gives false (discarded); false always gives false.
        return keepPresenterInstance && activity.isChangingConfigurations();
    }
}
