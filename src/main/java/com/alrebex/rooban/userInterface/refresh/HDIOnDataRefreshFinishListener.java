/*
 * Callback for the end of a data refresh; HDNewMotionEventUtil implements it.
 */
package com.alrebex.rooban.userInterface.refresh;

public interface HDIOnDataRefreshFinishListener {

	void onRefreshEnd();
}
