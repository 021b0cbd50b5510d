/*
 * Lists what the service presenter calls on its view: a toast by string resource, closing, and
 * loading on or off.
 */
package com.alrebex.eif.userInterface.activity.modules.service;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * @description  服务-搬运/扫地/维修基类Activity 接口
 *
 */

public interface HDBaseServiceViewInterface extends MvpView {
    void showToast(int msgId);
    void close();
    void showLoadingView();
    void dismissLoadingView();
}
