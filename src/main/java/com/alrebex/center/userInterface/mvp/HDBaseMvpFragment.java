/*
 * Base Mosby fragment that shows loading as a progress dialog keyed by the concrete class name,
 * and light errors as a toast.
 */
package com.alrebex.center.userInterface.mvp;

import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public abstract class HDBaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V,P> implements IHDMvpLoadingView {
    @Override
    public void showLoading() {
        // dismissLoading uses the same getClass().toString() key, so it closes the dialog this
        // call opened.
        HDDialogUtils.showProgressDialog(getClass().toString(),null,null);
    }

    @Override
    public void dismissLoading() {
        HDDialogUtils.dismissProgressDialog(getClass().toString());
    }

    @Override
    public void showLightError(String msg) {
        HDToastUtils.showToast(msg, 0);
    }
}
