package com.alrebex.rooban.tools.smartDialog;

/**
 * Called when an HDSmartDialog has inflated its layout, to fill in the views.
 */
public interface OnSmartDialogCreateListener {
    void onSmartDialogCreate(HDViewHolder holder, HDSmartDialog dialog);
}
