/*
 * View contract for the discover screen that declares no methods of its own.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.discover;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDDiscoverViewInterface extends MvpView {

}
