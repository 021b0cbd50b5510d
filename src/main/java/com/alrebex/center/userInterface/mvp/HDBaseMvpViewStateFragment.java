/*
 * Base view-state fragment that inflates the subclass layout. Unless useLoading returns false, it
 * wraps that layout in a loading layout, which showLoading and dismissLoading drive. Without the
 * wrapper both loading methods do nothing. showLightError and onNewViewStateInstance are empty
 * defaults.
 */
package com.alrebex.center.userInterface.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrebex.center.R;
import com.alrebex.center.userInterface.control.common.HDLoadingLayout;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.viewstate.MvpViewStateFragment;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

public abstract class HDBaseMvpViewStateFragment<V extends MvpView, P extends HDMvpBasePresenter<V>, VS extends ViewState<V>> extends MvpViewStateFragment<V,P,VS> implements IHDMvpLoadingView {
    /**
     * Null when useLoading returns false; the loading methods check for null before using it.
     */
    private HDLoadingLayout loadingLayout;
    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes are not applied.
        View contentView = inflater.inflate(getLayoutId(), null);
        if (useLoading()) {
            loadingLayout = (HDLoadingLayout) inflater.inflate(R.layout.fragment_base, null);
            // The content becomes a child of the loading layout, and the loading layout is what
            // the fragment returns.
            loadingLayout.addView(contentView);
            contentView = loadingLayout;
        }
        return contentView;
    }

    public abstract int getLayoutId();

    protected boolean useLoading() {
        return true;
    }

    @Override
    public void showLoading() {
        if (loadingLayout != null)
            loadingLayout.showLoading();
    }

    @Override
    public void dismissLoading() {
        if (loadingLayout != null)
            loadingLayout.dismissLoading();
    }

    @Override
    public void showLightError(String msg) {

    }
    @Override
    public void onNewViewStateInstance() {

    }
}
