/*
 * Clickable span drawn in the app's link color without an underline; subclasses supply onClick.
 */
package com.alrebex.center.userInterface.control.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.alrebex.center.R;
import com.alrebex.center.app.HDCenterApp;

/**
 * 可点击的文字部分高亮显示，不带下划线
 */
public abstract class HDNoLineClickSpan extends ClickableSpan {
    /**
     * Stored by the constructor but not read in this class.
     */
    String text;

    public HDNoLineClickSpan() {

    }

    public HDNoLineClickSpan(String text) {

        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        // Without an app context the paint keeps its current color, but the underline is still
        // removed.
        if (HDCenterApp.getContext() != null) {
            if (HDCenterApp.getContext().getResources() != null) {
                ds.setColor(HDCenterApp.getContext().getResources().getColor(R.color.link));
            }
        }
        ds.setUnderlineText(false);
    }
}
