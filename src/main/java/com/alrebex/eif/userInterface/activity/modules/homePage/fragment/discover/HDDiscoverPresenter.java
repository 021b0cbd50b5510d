/*
 * Presenter for the discover view that adds nothing to its MVP base class.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.discover;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

public class HDDiscoverPresenter extends HDMvpBasePresenter<HDDiscoverViewInterface>{
}
