package com.alrebex.eif.userInterface.activity.modules.service;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * @description 服务Activity 接口
 *
 */

public interface HDServiceViewInterface extends MvpView {

}
