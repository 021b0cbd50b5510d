/*
 * A plain View whose three constructors pass straight to View, adding no drawing, measuring or
 * state of its own.
 */
package com.alrebex.center.userInterface.control.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HDGenericView extends View {
    public HDGenericView(Context context) {
        super(context);
    }

    public HDGenericView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HDGenericView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
