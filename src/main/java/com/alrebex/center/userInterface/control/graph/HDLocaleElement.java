/*
 * Holds a rectangle's top-left position and size for drawable elements, which subclasses use when
 * painting and for finding its center.
 */
package com.alrebex.center.userInterface.control.graph;

public abstract class HDLocaleElement implements HDIElement {

    protected int mX;
    protected int mY;
    protected int mWidth;
    protected int mHeight;

    public final void setLocale(int x, int y) {
        this.mX = x;
        this.mY = y;
    }

    public final void setSpace(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;

    }

    public final int getX() {
        return mX;
    }

    public final int getY() {
        return mY;
    }

    /**
     * Integer division, so an odd width rounds down: x 10 and width 5 give 12.
     */
    public final int centerX() {
        return mX + mWidth / 2;
    }

    public final int centerY() {
        return mY + mHeight / 2;
    }
}
