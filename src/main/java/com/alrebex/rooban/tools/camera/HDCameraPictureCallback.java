/*
 * Receives a result code plus extra values that vary with that code.
 */
package com.alrebex.rooban.tools.camera;

public interface HDCameraPictureCallback {
    void onTakePictureResult(int result, Object... objects);
}
