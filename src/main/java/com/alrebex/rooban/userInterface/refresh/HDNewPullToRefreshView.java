/*
 * Header view shown above a pull-to-refresh list: an inflated layout with an
 * HDRefreshAnimationView, a hint text and an optional subtitle. The motion-event utility drives it
 * through the PullToRefreshView methods. setState passes the machine state to the animation and
 * picks a text key, animationUp and animationDown turn the pull angle, and updateMargin slides the
 * content container in and out through a negative top margin. Hint text is applied by a runnable
 * posted on the caller's handler. Title and subtitle heights are cached during measuring for
 * getViewHeight.
 */
package com.alrebex.rooban.userInterface.refresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.R;

public class HDNewPullToRefreshView extends LinearLayout implements
        HDNewMotionEventUtil.PullToRefreshView {
    HDRefreshAnimationView animationView;
    TextView text_hint;
    LinearLayout mContainer;
    TextView subTitleTextView;
    LinearLayout mTitleLinearLayout;
    /**
     * Last margin applied to mContainer, mirrored so getTopMargin need not read the layout params.
     */
    private int topMargin;
    /**
     * Declared heights plus vertical margins from the layout params, cached by onMeasure; 0 means
     * not yet computed.
     */
    int subTitleHeight = 0;
    int titleHeight = 0;

    public HDNewPullToRefreshView(Context context) {
        super(context);
        initView(context);
    }

    public HDNewPullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public HDNewPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Attaching to this makes the inflated root part of this view, so the lookups below find
        // the children inside it.
        View view = mLayoutInflater.inflate(R.layout.new_pull_to_refresh_view, this, true);
        mContainer = (LinearLayout) view.findViewById(R.id.listview_header_content);
        text_hint = (TextView) view.findViewById(R.id.text_hint);
        subTitleTextView = (TextView) view.findViewById(R.id.refresh_subtitle);
        animationView = (HDRefreshAnimationView) view.findViewById(R.id.refresh_animationView);
        mTitleLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_title);
        // Horizontal padding of 10 pixels, not dp, so its physical size varies with screen
        // density.
        setPadding(10, 0, 10, 0);
    }

    public void setAnimationViewColor(int color) {
        animationView.setMyPaintColor(color);
        text_hint.setTextColor(color);
    }

    public void setSubTitleVisible(boolean visible) {
        subTitleTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Sums the cached heights: with a title of 40 plus margins of 8 and 8 and a subtitle of 20, a
     * visible subtitle gives 76 and a hidden one gives 56.
     */
    public int getViewHeight() {
        return subTitleTextView.getVisibility() == VISIBLE ? subTitleHeight+titleHeight : titleHeight;
    }

    public void setSubTitleText(String str) {
        subTitleTextView.setText(str);
    }

    /**
     * Last state passed to setState; it starts at 0 and onVisibilityChanged reads it.
     */
    int state = 0;

    @Override
    public void setState(int state, Handler mainThreadHandler) {
        this.state = state;
        animationView.setState(state);
        // Normal and finish share the same text key; a state not listed here updates the animation
        // but leaves the text as it was.
        switch (state) {
            case HDPullToRefreshMachine.STATE_NORMAL:
                setTextInfo("4", mainThreadHandler);
                break;
            case HDPullToRefreshMachine.STATE_PULL:
                setTextInfo("2", mainThreadHandler);
                break;
            case HDPullToRefreshMachine.STATE_LOADING:
                setTextInfo("3", mainThreadHandler);
                break;
            case HDPullToRefreshMachine.STATE_FINISHANIM:
                setTextInfo("4", mainThreadHandler);
                break;
            case HDPullToRefreshMachine.STATE_PULL_PREP:
                setTextInfo("1", mainThreadHandler);
                break;
        }
    }

    @Override
    public void animationUp() {
        // Each call turns the pull angle by 5, up here and down in animationDown.
        animationView.setPullAngle(animationView.angle + 5);
    }

    @Override
    public void animationDown() {
        animationView.setPullAngle(animationView.angle - 5);
    }

    /**
     * Key that changeText reads when it runs, not when it was posted.
     */
    String textKey;

    @Override
    public void setTextInfo(String str, Handler mainThreadHandler) {
        textKey = str;
        // The same runnable is posted each time, so two calls made before it runs both show the
        // later key.
        mainThreadHandler.postDelayed(changeText, 1);
    }

    Runnable changeText = new Runnable() {

        @Override
        public void run() {
            HDQYSystem.setTextWithSkin(textKey, text_hint, false);
        }
    };

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-hides the container when the header becomes visible while idle, keeping topMargin in
        // step with the applied margin.
        if (visibility == VISIBLE) {
            if (state == HDPullToRefreshMachine.STATE_NORMAL) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
                lp.topMargin = -mContainer.getHeight();
                topMargin = -mContainer.getHeight();
                mContainer.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void updateMargin(int topMargin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.topMargin = topMargin;
        this.topMargin = topMargin;
        mContainer.setLayoutParams(lp);
    }

    @Override
    public int getTopMargin() {
        return topMargin;
    }

    /**
     * The registration is ignored, and nothing here calls the listener.
     */
    @Override
    public void setOnDataRefreshFinishListener(HDIOnDataRefreshFinishListener mHDIOnDataRefreshFinishListener) {
    }

    @Override
    public void onStart() {
        animationView.onStart();
    }

    @Override
    public void onFinish() {
        animationView.onFinish();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Computed after the first measure and then kept; a sum of 0 is computed again on each
        // measure.
        if (titleHeight == 0) {
            LinearLayout.LayoutParams para = (LayoutParams) mTitleLinearLayout.getLayoutParams();
            titleHeight = para.height + para.topMargin + para.bottomMargin;
        }
        if (subTitleHeight == 0) {
            LinearLayout.LayoutParams para = (LayoutParams) subTitleTextView.getLayoutParams();
            subTitleHeight = para.height + para.topMargin + para.bottomMargin;
        }
    }
}
