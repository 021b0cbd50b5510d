package com.alrebex.rooban.userInterface.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部“加载更多”的 footer（顶部刷新头是 HDNewPullToRefreshView）。内容高 30dp，
 * 通过内容的 bottomMargin 收起：updateMargin(-30dp) 完全隐藏，0 完全显示。
 * setState：2 为加载中（转圈），其余为普通提示。
 */
public class HDScrollViewFooter extends LinearLayout {

    private static final int STATE_LOADING = 2;

    private final LinearLayout mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    public HDScrollViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);

        int contentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        int progressSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());

        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        LayoutParams progressParams = new LayoutParams(progressSize, progressSize);
        progressParams.rightMargin = progressSize / 2;
        mContentView.addView(mProgressBar, progressParams);

        mHintView = new TextView(context);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHintView.setTextColor(Color.GRAY);
        mContentView.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
        setState(0);
    }

    public void setState(int state) {
        if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setText("正在加载...");
        } else {
            mProgressBar.setVisibility(View.GONE);
            mHintView.setText("上拉加载更多");
        }
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    public void updateMargin(int bottomMargin) {
        LayoutParams params = (LayoutParams) mContentView.getLayoutParams();
        params.bottomMargin = bottomMargin;
        mContentView.setLayoutParams(params);
    }
}
