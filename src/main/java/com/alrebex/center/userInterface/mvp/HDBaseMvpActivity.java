package com.alrebex.center.userInterface.mvp;

import android.os.Bundle;

import com.alrebex.center.userInterface.activity.HDGeneralActivity;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegate;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

/**
 * MVP activity on HDGeneralActivity. BaseActivity.onCreate is final, so the mosby delegate is created
 * in onActivityCreated (the presenter exists once super.onActivityCreated returns) and destroyed in
 * onActivityDestroyed; the other lifecycle calls are forwarded as mosby's MvpActivity does.
 */
public abstract class HDBaseMvpActivity<V extends MvpView, P extends IHDMvpPresenter<V>> extends HDGeneralActivity
        implements MvpDelegateCallback<V, P>, IHDMvpLoadingView {

    protected ActivityMvpDelegate<V, P> mvpDelegate;
    protected P presenter;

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
     * The presenter is kept across configuration changes.
     */
    protected ActivityMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new HDActivityMvpDelegateImpl<>(this, this, true);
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
