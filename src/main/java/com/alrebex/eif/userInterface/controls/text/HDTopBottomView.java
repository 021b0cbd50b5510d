/*
 * A compound LinearLayout showing a top and a bottom text, with an optional divider line and small
 * tip icons beside each text. Attributes are first read into fields by initStyle, then applied to
 * the inflated child views by initView, so initStyle must run first in every constructor. After
 * that, the public setters change the children directly. The bottom tip icon can be rocked back
 * and forth by an infinite ObjectAnimator that is started and stopped on demand.
 */
package com.alrebex.eif.userInterface.controls.text;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

public class HDTopBottomView extends LinearLayout {
    private TextView tvTop, tvBottom;
    private String topText, bottomText;
    private int bottomTextColor, topTextColor;

    private float topTextSize, bottomTextSize;
    private float textInnerMargin;

    private boolean hasInnerline;

    private int lineColor;

    private float lineAlpha;//分割线透明度

    private float topTextAlpha;
    private View line;

    private LinearLayout layoutText, layoutBottom;
    public LinearLayout layoutTop;

    private ImageView imageViewBotTip, imageViewTopTip;

    /**
     * Read from attribute indices 12 and 11 and used only in initView.
     */
    private boolean hasBottomTipView, hasTopTipView;//是否显示右侧小箭头

    /**
     * Resource id of the top tip image; used only when hasTopTipView is true.
     */
    private int topViewSrc;//右侧icon ，默认不显示

    private ObjectAnimator tipAnimator;//右侧小图标旋转动画

    public HDTopBottomView(Context context) {
        // No attributes are given here, so initStyle fills the fields from the default style
        // before initView applies them.
        super(context);
        initStyle(context, null);
        initView();
    }

    public HDTopBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context, attrs);
        initView();
    }

    public HDTopBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context, attrs);
        initView();
    }

    private void initStyle(Context context, AttributeSet attrs) {
        // Values missing from attrs fall back to the HDTopBottomViewStyle_Def style, then to the
        // literal defaults below. The raw indices follow the attribute order of the
        // HDTopBottomView styleable, so reordering that declaration changes what each line reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HDTopBottomView, 0, R.style.HDTopBottomViewStyle_Def);
        if (typedArray != null) {
            topText = typedArray.getString(1);
            bottomText = typedArray.getString(0);
            topTextColor = typedArray.getColor(3, Color.WHITE);
            bottomTextColor = typedArray.getColor(2, Color.WHITE);
            // getDimension returns pixels, which is why initView applies these sizes with
            // COMPLEX_UNIT_PX.
            topTextSize = typedArray.getDimension(5, HDScreenUtil.dipToPixel(10));//dimension
            bottomTextSize = typedArray.getDimension(4, HDScreenUtil.dipToPixel(10));//dimension
            textInnerMargin = typedArray.getDimension(6, HDScreenUtil.dipToPixel(8));
            hasInnerline = typedArray.getBoolean(7, false);
            lineColor = typedArray.getColor(8, Color.WHITE);
            lineAlpha = typedArray.getFloat(9, 1);
            topTextAlpha = typedArray.getFloat(10, 1);
            hasBottomTipView = typedArray.getBoolean(12, false);
            hasTopTipView = typedArray.getBoolean(11, false);
            topViewSrc=typedArray.getResourceId(13, 0);
            // Recycled only after every value has been copied into fields; the array must not be
            // read afterwards.
            typedArray.recycle();

        }
    }

    private void initView() {

        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below search those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_bottom_view, this);
        layoutText = (LinearLayout) view.findViewById(R.id.layout_top_bottom_text);
        tvTop = (TextView) view.findViewById(R.id.textview_top);
        tvBottom = (TextView) view.findViewById(R.id.textview_bottom);
        layoutBottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
        line = view.findViewById(R.id.right_line);
        layoutTop = (LinearLayout) view.findViewById(R.id.layout_top);
        imageViewTopTip = (ImageView) view.findViewById(R.id.imageView_top_right_tip);
        if (hasTopTipView) {
            imageViewTopTip.setImageResource(topViewSrc);
            imageViewTopTip.setVisibility(View.VISIBLE);
        } else {
            imageViewTopTip.setVisibility(View.GONE);
        }
        imageViewBotTip = (ImageView) view.findViewById(R.id.imageView_bottom_right_tip);
        // Only visibility is set here; the bottom icon's image comes from the layout or from
        // setTextIconSrc.
        if (hasBottomTipView) {

            imageViewBotTip.setVisibility(View.VISIBLE);
        } else {
            imageViewBotTip.setVisibility(View.GONE);
        }

        tvTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTextSize);
        tvTop.setTextColor(topTextColor);
        tvTop.setAlpha(topTextAlpha);
        // Goes through setTopText so a null or "null" value becomes an empty string.
        setTopText(topText);

        tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomTextSize);
        tvBottom.setTextColor(bottomTextColor);


        setBottomText(bottomText);

        if (hasInnerline) {

            line.setBackgroundColor(lineColor);
            line.setAlpha(lineAlpha);
            setLineVisibility(VISIBLE);
        } else {
            setLineVisibility(GONE);
        }
        // Must run after inflation, since it reads layoutBottom's layout params.
        setInnerParams();

    }

    private void setInnerParams() {

        // The cast assumes layoutBottom sits in a LinearLayout; the margin is truncated to int,
        // e.g. 8.7 px becomes 8.
        LayoutParams params = (LayoutParams) layoutBottom.getLayoutParams();
        if (params != null) {

            params.topMargin = (int) textInnerMargin;
            layoutBottom.setLayoutParams(params);
        } else {

            HDLogger.e("setInnerParams  params IS NULL");
        }
    }

    /**
     * 中间线显示隐藏
     */
    public void setLineVisibility(int visibility) {

        line.setVisibility(visibility);

    }

    /**
     * 底部文字
     *
     * @param strBottom
     */
    public void setBottomText(String strBottom) {

        // The literal text "null" in any case is treated like empty and shown as nothing.
        if (TextUtils.isEmpty(strBottom) || "null".equalsIgnoreCase(strBottom)) strBottom = "";
        tvBottom.setText(strBottom);
    }

    /**
     * 底部文字
     *
     * @param strBottom
     */
    public void setBottomText(SpannableString strBottom) {

        if (strBottom == null) strBottom = new SpannableString("");
        tvBottom.setText(strBottom);
    }

    /**
     * 顶部文字
     *
     * @param strTop
     */
    public void setTopText(String strTop) {

        if (TextUtils.isEmpty(strTop) || "null".equalsIgnoreCase(strTop)) strTop = "";
        tvTop.setText(strTop);
    }

    /**
     * 设置提示小图标
     *
     * @param hasTextIcon true显示，否则不显示
     */
    public void setTextIconSrc(boolean hasTextIcon, int textIconSrc) {

        // The image is set even when hiding, so a later setTextIconVisbility(VISIBLE) shows this
        // icon.
        imageViewBotTip.setImageResource(textIconSrc);
        if (hasTextIcon) {

            setTextIconVisbility(View.VISIBLE);
        } else {
            setTextIconVisbility(View.GONE);
        }
    }

    /**
     * 右侧小图标显示隐藏
     *
     * @param hasTipView
     */
    public void setTextIconVisbility(int hasTipView) {

        imageViewBotTip.setVisibility(hasTipView);
    }

    public void setInnerGravity(int gravity) {

        layoutText.setGravity(gravity);


    }

    public void setBottomTextViewAlpha(float alpha) {

        tvBottom.setAlpha(alpha);
    }

    public void setTopTextViewAlpha(float alpha) {

        tvTop.setAlpha(alpha);
    }

    /**
     * 右侧小图标旋转动画
     */
    public void startTipImageViewAnimation() {

        imageViewBotTip.setVisibility(View.VISIBLE);
        // Cancels an earlier animator first, so two animators do not drive the same rotation.
        if (tipAnimator != null) {
            tipAnimator.cancel();
        }
        // Rotates 0 to 30 to 0 degrees over 500 ms, reversing endlessly until
        // stopTipImageViewAnimation cancels it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageViewBotTip, "rotation", 0f, 30.0f, 0f);
        animator.setDuration(500);//设置动画持续时间
        animator.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数
        animator.setRepeatMode(ValueAnimator.REVERSE);//动画重复模式
        animator.start();//启动动画。
        tipAnimator = animator;


    }


    public void stopTipImageViewAnimation() {

        // clearAnimation only affects view animations; the ObjectAnimator is cancelled separately
        // below. The angle is reset to 0 because cancel leaves the icon at its current rotation.
        imageViewBotTip.clearAnimation();
        if (tipAnimator != null) {
            tipAnimator.cancel();
            tipAnimator = null;
            imageViewBotTip.setRotation(0f);
        }
    }

    public void removeTipImageView() {

        // Stops the animation first so a hidden icon does not keep animating.
        stopTipImageViewAnimation();
        imageViewBotTip.setVisibility(View.GONE);
    }

    public void setTopTextColor(int topTextColor) {
        this.topTextColor = topTextColor;
        tvTop.setTextColor(topTextColor);
    }

    public void setBottomTextColor(int bottomTextColor) {
        this.bottomTextColor = bottomTextColor;
        tvBottom.setTextColor(bottomTextColor);
    }
}
