/*
 * Keeps other keyboard rows in step with this row's key size: after measuring itself, it takes its
 * first child's measured width and passes it to every row added through addLine.
 */
package com.alrebex.center.userInterface.suspended.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LetterKeyBoardFirstLineContainer extends LinearLayout {

    private List<LetterKeyBoardNormalLineContainer> mNormalLines = new ArrayList<LetterKeyBoardNormalLineContainer>();

    public LetterKeyBoardFirstLineContainer(Context context) {
        super(context);
    }

    public LetterKeyBoardFirstLineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLine(LetterKeyBoardNormalLineContainer container) {
        mNormalLines.add(container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no children, a width of 0 is pushed to the rows.
        int w = 0;
        if(this.getChildCount() >0){
            w = this.getChildAt(0).getMeasuredWidth();
        }
        for (int i=0; i<mNormalLines.size(); i++) {
            mNormalLines.get(i).setKeyButtonWidth(w);
        }
    }
}
