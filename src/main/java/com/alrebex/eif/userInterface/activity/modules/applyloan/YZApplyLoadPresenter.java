/*
 * Presenter for the apply-loan screen, typed to its view interface; it adds no behaviour to the
 * base presenter.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

public class YZApplyLoadPresenter extends HDMvpBasePresenter<YZApplyLoadViewInterface> {
}
