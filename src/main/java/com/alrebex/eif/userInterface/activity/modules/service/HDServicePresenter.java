package com.alrebex.eif.userInterface.activity.modules.service;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

/**
 * @description 服务Presenter
 *
 */

public class HDServicePresenter extends HDMvpBasePresenter<HDServiceViewInterface> {
}
