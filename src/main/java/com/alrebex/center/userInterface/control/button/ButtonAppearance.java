package com.alrebex.center.userInterface.control.button;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.Button;

/**
 * A button's background, text colour and text, taken from a button or set by hand, and put back
 * on a button with apply (HDCountDownButton switches between its normal and counting-down look).
 */
public class ButtonAppearance {
    private Drawable background;
    private ColorStateList textColor;
    private CharSequence text;

    /**
     * Snapshot of the button's current look.
     */
    public static ButtonAppearance get(Button button) {
        ButtonAppearance appearance = new ButtonAppearance();
        appearance.background = button.getBackground();
        appearance.textColor = button.getTextColors();
        appearance.text = button.getText();
        return appearance;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setTextColor(int color) {
        this.textColor = ColorStateList.valueOf(color);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void apply(Button button) {
        button.setBackground(background);
        button.setTextColor(textColor);
        button.setText(text);
    }
}
