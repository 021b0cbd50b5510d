/*
 * Contract for anything that can paint itself onto an Android Canvas.
 */
package com.alrebex.center.userInterface.control.graph;

import android.graphics.Canvas;

public interface HDIElement {
    void draw(Canvas canvas);
}
