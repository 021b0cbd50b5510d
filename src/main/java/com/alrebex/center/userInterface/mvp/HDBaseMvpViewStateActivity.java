package com.alrebex.center.userInterface.mvp;

import android.os.Bundle;

import com.alrebex.center.userInterface.activity.HDGeneralActivity;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegate;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpViewStateDelegateCallback;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

/**
 * MVP activity with a view state, on HDGeneralActivity. The presenter is created in
 * onActivityCreated and destroyed in onActivityDestroyed (BaseActivity.onCreate is final); the view
 * state is created or restored, and applied, in onPostCreate, after the content view is set.
 */
public abstract class HDBaseMvpViewStateActivity<V extends MvpView, P extends MvpPresenter<V>, VS extends ViewState<V>>
        extends HDGeneralActivity implements MvpViewStateDelegateCallback<V, P, VS>, IHDMvpLoadingView {

    protected ActivityMvpDelegate<V, P> mvpDelegate;
    protected P presenter;
    protected VS viewState;
    protected boolean restoringViewState = false;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityDestroyed() {
        super.onActivityDestroyed();
        getMvpDelegate().onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    /**
     * Back (the top bar's or the key's) ends the activity; a subclass sets its result before it
     * calls super.
     */
    @Override
    public void onBackBtnPressed() {
        super.onBackBtnPressed();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMvpDelegate().onRestart();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        getMvpDelegate().onContentChanged();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getMvpDelegate().onPostCreate(savedInstanceState);
    }

    /**
     * Presenter and view state are kept across configuration changes.
     */
    protected ActivityMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new HDActivityMvpViewStateDelegateImpl<>(this, this, true);
        }
        return mvpDelegate;
    }

    @Override
    public abstract P createPresenter();

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        return (V) this;
    }

    @Override
    public abstract VS createViewState();

    @Override
    public VS getViewState() {
        return viewState;
    }

    @Override
    public void setViewState(VS viewState) {
        this.viewState = viewState;
    }

    @Override
    public void setRestoringViewState(boolean restoringViewState) {
        this.restoringViewState = restoringViewState;
    }

    @Override
    public boolean isRestoringViewState() {
        return restoringViewState;
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {

    }

    @Override
    public void onNewViewStateInstance() {

    }

    @Override
    public void showLoading() {
        // The class name is the dialog key, the same key dismissLoading passes.
        HDDialogUtils.showProgressDialog(getClass().toString(), null, null, this);
    }

    @Override
    public void dismissLoading() {
        HDDialogUtils.dismissProgressDialog(getClass().toString(), this);
    }

    @Override
    public void showLightError(String msg) {
        HDToastUtils.showToast(msg, 0);
    }
}
