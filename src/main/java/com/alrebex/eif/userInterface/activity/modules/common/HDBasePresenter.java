package com.alrebex.eif.userInterface.activity.modules.common;

/**
 * Presenters here expose a single resume hook to their view.
 */
public interface HDBasePresenter {

    /**
     * Method that control the lifecycle of the view.
     */
    public void resume();

}
