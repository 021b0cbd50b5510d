/*
 * Sizes the pager's height to its current page when a tag prefix has been set. It finds the child
 * tagged with prefix plus current item index, measures that child with unbounded height, and uses
 * the result as an exact height. With no prefix, no adapter, no pages, no children yet or no
 * matching child, the normal ViewPager measurement runs instead. Pages must be given tags of the
 * form prefix + position for the sizing to apply.
 */
package com.alrebex.center.userInterface.control.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class HDWrapViewPager extends ViewPager {

    public static final String TAG_ACHIEVEMENT = "tag_achievement";
    private String currentTag;

    public HDWrapViewPager(Context context) {
        super(context);
    }

    public HDWrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (TextUtils.isEmpty(currentTag)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else if (null == getAdapter()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (getAdapter().getCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (getChildCount() == 0) {
            // 处于第一次测量状态
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int height = 0;

            // With the TAG_ACHIEVEMENT prefix and current item 2, this looks up the tag
            // "tag_achievement2".
            View tempView = findViewWithTag(currentTag + getCurrentItem());
            if (null == tempView) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // UNSPECIFIED lets the page report its natural height. Since height starts at 0, the
            // result is simply that measured height.
            tempView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            int h = tempView.getMeasuredHeight();

            if (h > height) {
                height = h;
            }

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

}
