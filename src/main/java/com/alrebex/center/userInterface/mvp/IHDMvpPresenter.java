/*
 * Marker type that the custom activity delegate requires of its presenters.
 */
package com.alrebex.center.userInterface.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface IHDMvpPresenter<V extends MvpView> extends MvpPresenter<V>{

}
