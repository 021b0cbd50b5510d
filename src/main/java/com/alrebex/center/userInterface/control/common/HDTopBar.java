/*
 * Title bar with a back area, a title and a right-hand text, configured from layout attributes.
 * These cover the title, the right text and its colors, the left image, whether the back area
 * shows and whether the skin background is applied. After construction, setters change each part
 * and attach click listeners to the back area and the right text.
 */
package com.alrebex.center.userInterface.control.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.rooban.HDQYSystem;

public class HDTopBar extends FrameLayout {
    public HDTopBar(Context context) {
        // Null attributes give every attribute its default: the back area is shown and the skin is
        // applied.
        this(context, null);
    }

    public HDTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated into this bar before the lookups, which search its children.
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar, HDTopBar.this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        layoutBack = findViewById(R.id.layout_back);
        layoutTitle = findViewById(R.id.layout_title);
        imageBack = (ImageView) findViewById(R.id.imageView_back);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HDTopBar);

        String title = array.getString(R.styleable.HDTopBar_app_title);
        useSkin = array.getBoolean(R.styleable.HDTopBar_useSkin, true);
        setTitle(title);

        String rightText = array.getString(R.styleable.HDTopBar_rightText);

        // An empty or missing right text keeps whatever the layout defines.
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }

        boolean showBack = array.getBoolean(R.styleable.HDTopBar_showBack, true);

        layoutBack.setVisibility(showBack ? VISIBLE : GONE);

        Drawable leftImage = array.getDrawable(R.styleable.HDTopBar_leftImage);
        if (leftImage != null) {
            imageBack.setImageDrawable(leftImage);
        }
        //设置标题的颜色
        int titleColor = array.getColor(R.styleable.HDTopBar_titleTextColor, 0xffffffff);
        if (titleColor != 0xffffffff) {
            tvTitle.setTextColor(titleColor);
        }
        //设置右侧文字的颜色，需要为一个ColorStateList
        ColorStateList rightColor = array.getColorStateList(R.styleable.HDTopBar_rightTextColor);
        if (rightColor != null) {
            tvRight.setTextColor(rightColor);
        }

        array.recycle();

        // The skin background goes on the layout_title view, not on the bar itself.
        if (useSkin) {
            HDQYSystem.setTopBarBackgroundWithSkin(layoutTitle);
        }

    }

    TextView tvTitle;
    TextView tvRight;
    View layoutBack;
    View layoutTitle;
    ImageView imageBack;
    /**
     * Read only by the constructor; changing it later does not restyle the bar.
     */
    public boolean useSkin = true;


    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    /**
     * Replaces any earlier listener; the back area is shown or hidden separately through
     * setLayoutBackVisibility.
     */
    public void setBackClickListener(OnClickListener listener) {
        layoutBack.setOnClickListener(listener);
    }

    public TextView getRightView() {
        return tvRight;
    }

    public void setRightClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setLayoutBackVisibility(int visibility) {
        layoutBack.setVisibility(visibility);
    }

    public void setLeftImage(Drawable drawable) {
        imageBack.setImageDrawable(drawable);
    }

    public void setLeftImage(int id) {
        imageBack.setImageResource(id);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }
}
