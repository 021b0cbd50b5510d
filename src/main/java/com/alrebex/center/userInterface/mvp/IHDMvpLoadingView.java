/*
 * View contract for showing and hiding loading and for short error messages.
 */
package com.alrebex.center.userInterface.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface IHDMvpLoadingView extends MvpView{
    void showLoading();
    void dismissLoading();
    void showLightError(String msg);
}
