package com.alrebex.rooban.userInterface.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 框架内使用的 RecyclerView，可直接写在布局中。
 */
public class HDRecyclerView extends RecyclerView {

    public HDRecyclerView(Context context) {
        super(context);
    }

    public HDRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HDRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
