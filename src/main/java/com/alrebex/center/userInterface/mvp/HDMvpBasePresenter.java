/*
 * Combines Mosby's null-object presenter with the project presenter interface and adds no
 * behaviour.
 */
package com.alrebex.center.userInterface.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpNullObjectBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public class HDMvpBasePresenter<V extends MvpView> extends MvpNullObjectBasePresenter<V> implements IHDMvpPresenter<V> {

}
