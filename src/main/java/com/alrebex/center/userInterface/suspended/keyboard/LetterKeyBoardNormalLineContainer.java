package com.alrebex.center.userInterface.suspended.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of letter keys whose keys take the width of the keys of the first row
 * (LetterKeyBoardFirstLineContainer hands it over while measuring).
 */
public class LetterKeyBoardNormalLineContainer extends LinearLayout {

    private int keyButtonWidth;

    public LetterKeyBoardNormalLineContainer(Context context) {
        super(context);
    }

    public LetterKeyBoardNormalLineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyButtonWidth(int width) {
        if (keyButtonWidth != width) {
            keyButtonWidth = width;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // until the first row has been measured the keys keep their own widths
        if (keyButtonWidth > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                lp.width = keyButtonWidth;
                // a fixed width, so the row does not stretch its keys
                lp.weight = 0;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
