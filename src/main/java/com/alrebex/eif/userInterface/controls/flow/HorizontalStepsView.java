/*
 * Draws a horizontal step indicator: one icon per step on a shared row, lines joining neighbouring
 * icons, and each step's name centred beneath its icon. Step data arrives through setStepNum or
 * setStepViewTexts, which store the list, find the last step whose state is 1 and request a
 * layout. onMeasure passes the available width to calcPos, which measures every label and caches
 * circle centres and label left edges in two parallel lists. onDraw then paints lines, icons and
 * labels from those lists. Sizes and colours start as constructor defaults, can be replaced by XML
 * attributes and later by the setters.
 */
package com.alrebex.eif.userInterface.controls.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.alriro.yz.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepsView extends View {


    private Path mPath;
    private PathEffect mEffects;
    /**
     * mUnCompletedPaint strokes the dashed line of pending segments. mCompletedPaint fills the
     * solid bars and the halo drawn behind attention icons.
     */
    private Paint mUnCompletedPaint;
    private Paint mCompletedPaint;
    /**
     * The number of steps
     */
    private int mStepNum = 0;
    /**
     * The position of completed step
     */
    private int mComplectingPosition;
    /**
     * The center  y position  of circle
     */
    private float mCenterY;
    /**
     * the radius of circle
     */
    private float mCircleRadius;

    private float mLeftY;
    private float mRightY;
    private TextPaint mTextPaint;
    /**
     * the text size of the description of each step
     */
    private int mTextSize;
    /**
     * the space between the circle and the text
     */
    private int circleTextSpace = 0;

    /**
     * the width of step  line
     */
    private float mCompletedLineHeight;

    /**
     * the paddingEnd of each step
     */
    private float mLinePadding;
    /**
     * the default width
     */
    private int defaultStepIndicatorNum = (int) (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
    /**
     * This is the 5dp gap above the icon row. The line, icon and text drawing all start at
     * paddingTop plus this offset, and calcHeight includes it. Like the 40dp size above, it is set
     * in a field initializer, which runs after the View constructor, so getResources is already
     * usable.
     */
    private final int mYOffset = (int) (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
    /**
     * the text color of  the uncompleted step
     */
    private int mUnComplectedTextColor;
    /**
     * the text color of the completed step
     */
    private int mComplectedTextColor;
    /**
     * the dotted line 's color of  uncompleted step
     */
    private int mUnCompletedLineColor;
    /**
     * the line 's  color of completed step
     */
    private int mCompletedLineColor;
    private Drawable mDefaultIcon;
    private Drawable mCompleteIcon;
    private Drawable mAttentionIcon;
    private List<StepBean> mStepBeanList;
    /**
     * The -1 start value cannot equal any measured size, so the first measure always computes
     * positions.
     */
    private int calcWidth = -1, calcHeight = -1;
    /**
     * Index i of each list belongs to step i. This list holds each label's left x, and the next
     * holds each icon's centre x.
     */
    private List<Float> mTextPositionList = new ArrayList<>();
    private List<Float> mCircleCenterPointPositionList;
    /**
     * When true and there are at least two steps, calcPos derives mLinePadding so the row fills
     * the width it is given.
     */
    private boolean isAutoAjust = false;

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public HorizontalStepsView(Context context) {
        this(context, null);
    }

    public HorizontalStepsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults scale from the 40dp base: radius 0.28 gives 11.2dp, line height 0.05 gives 2dp, and
     * gap 0.85 gives 34dp. initAttrs then overrides these from XML before init builds the paints.
     */
    public HorizontalStepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCircleRadius = 0.28f * defaultStepIndicatorNum;
        mCompletedLineHeight = 0.05f * defaultStepIndicatorNum;
        mLinePadding = 0.85f * defaultStepIndicatorNum;
        mUnComplectedTextColor = ContextCompat.getColor(getContext(), R.color.color_cccccc);
        mComplectedTextColor = ContextCompat.getColor(getContext(), R.color.color_bc9c5d);
        mUnCompletedLineColor = ContextCompat.getColor(getContext(), R.color.color_cccccc);
        mCompletedLineColor = ContextCompat.getColor(getContext(), R.color.color_bc9c5d);
        mTextSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14, getResources().getDisplayMetrics()));

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepView, defStyleAttr, 0);
        initAttrs(ta);
        init();
    }

    /**
     * Each attribute falls back to the value the constructor already set. Line height and gap are
     * cut to whole pixels by the int casts. When no icon is given, complete and attention share
     * one drawable resource. The array is recycled at the end and must not be read after that.
     */
    private void initAttrs(TypedArray ta) {
        mTextSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14, getResources().getDisplayMetrics()));
        isAutoAjust = ta.getBoolean(R.styleable.StepView_auto_ajust, isAutoAjust);
        mCircleRadius = ta.getDimension(R.styleable.StepView_circle_radius, mCircleRadius);
        circleTextSpace = (int) ta.getDimension(R.styleable.StepView_circle_text_space, circleTextSpace);
        mCompletedLineHeight = (int) ta.getDimension(R.styleable.StepView_line_height, mCompletedLineHeight);
        mLinePadding = (int) ta.getDimension(R.styleable.StepView_line_padding, mLinePadding);
        mCompletedLineColor = ta.getColor(R.styleable.StepView_line_complected_color, mCompletedLineColor);

        mUnCompletedLineColor = ta.getColor(R.styleable.StepView_line_uncomplected_color, mUnCompletedLineColor);
        mTextSize = ta.getDimensionPixelSize(R.styleable.StepView_text_size, mTextSize);
        mComplectedTextColor = ta.getColor(R.styleable.StepView_complected_text_color, mComplectedTextColor);
        mUnComplectedTextColor = ta.getColor(R.styleable.StepView_uncomplected_text_color, mUnComplectedTextColor);
        mCompleteIcon = ta.getDrawable(R.styleable.StepView_complected_icon);
        mDefaultIcon = ta.getDrawable(R.styleable.StepView_default_icon);
        mAttentionIcon = ta.getDrawable(R.styleable.StepView_attention_icon);
        if (mCompleteIcon == null)
            mCompleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_home_step_circle_select);
        if (mAttentionIcon == null)
            mAttentionIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_home_step_circle_select);
        if (mDefaultIcon == null)
            mDefaultIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_home_step_circle_normal);
        ta.recycle();
    }

    private void init() {
        mStepBeanList = new ArrayList<>();
        mPath = new Path();
        // The dashes are 8px on and 8px off with phase 1, and only the uncompleted paint uses
        // them.
        mEffects = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        mCircleCenterPointPositionList = new ArrayList<>();
        mUnCompletedPaint = new Paint();
        mCompletedPaint = new Paint();
        mUnCompletedPaint.setAntiAlias(true);
        mUnCompletedPaint.setColor(mUnCompletedLineColor);
        mUnCompletedPaint.setStyle(Paint.Style.STROKE);
        mUnCompletedPaint.setStrokeWidth(2);
        mCompletedPaint.setAntiAlias(true);
        mCompletedPaint.setColor(mCompletedLineColor);
        mCompletedPaint.setStyle(Paint.Style.STROKE);
        mCompletedPaint.setStrokeWidth(2);
        mUnCompletedPaint.setPathEffect(mEffects);
        // The style is switched to FILL after the stroke setup because this paint draws filled
        // rectangles and the filled halo circle.
        mCompletedPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
    }


    /**
     * In UNSPECIFIED mode the width is 0. The height is capped at 40dp, but it only takes part in
     * the cache check inside calcPos. The measured size always comes from calcWidth and
     * calcHeight, not from the spec.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
            width = MeasureSpec.getSize(widthMeasureSpec);

        int height = defaultStepIndicatorNum;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        calcPos(width, height);
        setMeasuredDimension(calcWidth, calcHeight);

    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are painted first so that the icons and labels drawn afterwards lie on top of the
        // line ends.
        onDrawLine(canvas);
        onDrawCicle(canvas);
        onDrawText(canvas);
    }

    public List<Float> getCircleCenterPointPositionList() {
        // This returns the live list that calcPos clears and refills, so its contents change after
        // each recalculation.
        return mCircleCenterPointPositionList;
    }


    /**
     * set the Object steps of the View
     */
    public void setStepNum(List<StepBean> stepsBeanList) {
        // The list must not be null, because size() is called on it before any check.
        this.mStepBeanList = stepsBeanList;
        this.mStepNum = mStepBeanList.size();
        // mComplectingPosition ends at the last index whose state is 1. If no step has state 1, it
        // is 0, as on a new view.
        mComplectingPosition = 0;
        if (mStepBeanList != null && mStepBeanList.size() > 0) {
            for (int i = 0; i < mStepNum; i++) {
                StepBean stepsBean = mStepBeanList.get(i);
                //If state is 1 finished step
                if (stepsBean.getState() == 1) {
                    mComplectingPosition = i;
                }
            }
        }
        this.requestLayout();
    }

    /**
     * Set the dotted line in the uncompleted step color
     */
    public void setUnCompletedLineColor(int unCompletedLineColor) {
        // This only stores the colour. onDrawLine copies it into the paint on every draw, so it
        // shows on the next draw.
        this.mUnCompletedLineColor = unCompletedLineColor;
    }

    /**
     * Set the line color of completed step
     */
    public void setCompletedLineColor(int completedLineColor) {
        this.mCompletedLineColor = completedLineColor;
    }


    /**
     * set default image
     */
    public void setDefaultIcon(Drawable defaultIcon) {
        // This takes effect on the next draw. A null icon fails in onDrawCicle as soon as a step
        // with the matching state is drawn.
        this.mDefaultIcon = defaultIcon;
    }

    /**
     * set complete image
     */
    public void setCompleteIcon(Drawable completeIcon) {
        this.mCompleteIcon = completeIcon;
    }

    /**
     * set attention image
     */
    public void setAttentionIcon(Drawable attentionIcon) {
        this.mAttentionIcon = attentionIcon;
    }


    /**
     * Setting a text view steps
     */
    public HorizontalStepsView setStepViewTexts(List<StepBean> stepsBeanList) {
        this.mStepBeanList = stepsBeanList;
        // This does the same work as setStepNum but returns the view so calls can be chained.
        setStepNum(mStepBeanList);
        return this;
    }

    /**
     * set the text size
     */
    public HorizontalStepsView setTextSize(int textSize) {
        // Non-positive sizes are ignored. The labels are only remeasured when calcPos next
        // recomputes.
        if (textSize > 0) {
            this.mTextSize = textSize;
            mTextPaint.setTextSize(mTextSize);
        }
        return this;
    }

    /**
     * set the line color of completed step
     */
    public HorizontalStepsView setStepsViewIndicatorCompletedLineColor(int completedLineColor) {
        this.mCompletedLineColor = completedLineColor;
        return this;
    }


    /**
     * set default image of step
     */
    public HorizontalStepsView setStepsViewIndicatorDefaultIcon(Drawable defaultIcon) {
        this.mDefaultIcon = defaultIcon;
        return this;
    }

    /**
     * set complete image of step
     */
    public HorizontalStepsView setStepsViewIndicatorCompleteIcon(Drawable completeIcon) {
        this.mCompleteIcon = completeIcon;
        return this;
    }


    /**
     * set attention image of step
     */
    public HorizontalStepsView setStepsViewIndicatorAttentionIcon(Drawable attentionIcon) {
        this.mAttentionIcon = attentionIcon;
        return this;
    }

    /**
     * the dotted line  of uncomplected step color
     */
    public HorizontalStepsView setStepsViewIndicatorUnCompletedLineColor(int unCompletedLineColor) {
        this.mUnCompletedLineColor = unCompletedLineColor;
        return this;
    }

    /**
     * The text color of completed step
     */
    public HorizontalStepsView setStepViewComplectedTextColor(int complectedTextColor) {
        this.mComplectedTextColor = complectedTextColor;
        return this;
    }


    /**
     * The text color of uncompleted step
     */
    public HorizontalStepsView setStepViewUnComplectedTextColor(int unComplectedTextColor) {
        this.mUnComplectedTextColor = unComplectedTextColor;
        return this;
    }


    /**
     * calculate the display position
     */
    private void calcPos(int viewW, int viewH) {
        // Positions are recomputed only when the incoming size differs from the size computed last
        // time. A new step list measured at the same size as before keeps the old positions.
        if (calcWidth != viewW || calcHeight != viewH) {
            // calculate the line positions
            float diameter = mCircleRadius * 2;
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int padding = getPaddingBottom();
            int actualW = viewW - paddingRight - paddingLeft;
            int actualH = viewH - paddingTop - padding;
            List<Float> textWList = new ArrayList<>();
            float totalW = 0f, firstOffset = 0f, lastOffset = 0f;
            mTextPositionList.clear();
            for (int i = 0; i < mStepNum; i++) {
                float textW = mTextPaint.measureText(mStepBeanList.get(i).getName());
                textWList.add(textW);
                totalW += textW;
                // Half of the first and of the last label widths are reserved at the ends so those
                // labels stay inside the view. With a single step, lastOffset stays 0.
                if (i == 0)
                    firstOffset = textW / 2;
                else if (i == (mStepNum - 1))
                    lastOffset = textW / 2;
            }
            if (isAutoAjust && mStepNum > 1) {
                // Example: actualW 300, three steps, diameter 20, firstOffset 20 and lastOffset 10
                // give (300 - 60 - 20 - 10) / 2 = 105px between circles.
                mLinePadding = (actualW - (mStepNum * diameter) - firstOffset - lastOffset) / (mStepNum - 1);
            }
            mCircleCenterPointPositionList.clear();
            for (int i = 0; i < mStepNum; i++) {
                // Example: paddingLeft 0, radius 10, gap 30 and a first label 40 wide give centre
                // 30 for step 0, with its label starting at 30 - 20 = 10. Step 1 has its centre at
                // 80.
                float x = paddingLeft + (diameter + (mLinePadding)) * i + firstOffset + mCircleRadius;
                mCircleCenterPointPositionList.add(x);
                mTextPositionList.add(x - textWList.get(i) / 2);
            }
            // This sums the circles, the gaps and the two label overhangs. With auto-adjust on, it
            // works back to about the viewW passed in, apart from int truncation.
            calcWidth = (int) (paddingLeft + paddingRight + (mStepNum - 1) * mLinePadding
                    + mStepNum * diameter
                    + firstOffset + lastOffset);
            // The height stacks padding, the top offset, one icon diameter, the circle-to-text
            // space and the label height.
            calcHeight = (int) (paddingTop + padding + mYOffset + diameter + circleTextSpace + getFontHeight(mTextSize));
        }
    }

    private void onDrawCicle(Canvas canvas) {
        // This is the top of the icon row. Each icon's bounds form a square of side 2 * radius
        // centred on its cached x.
        float y = mYOffset + getPaddingTop();
        for (int i = 0; i < mCircleCenterPointPositionList.size(); i++) {
            float currentComplectedXPosition = mCircleCenterPointPositionList.get(i);
            Rect rect = new Rect((int) (currentComplectedXPosition - mCircleRadius)
                    , (int) (y)
                    , (int) (currentComplectedXPosition + mCircleRadius)
                    , (int) (2 * mCircleRadius + y));
            StepBean stepsBean = mStepBeanList.get(i);
            // State -1 draws the default icon, 0 the attention icon and 1 the complete icon. Any
            // other state leaves that position blank.
            if (stepsBean.getState() == -1) {
                mDefaultIcon.setBounds(rect);
                mDefaultIcon.draw(canvas);

            } else if (stepsBean.getState() == 0) {
                // A filled circle 10% larger than the icon, in the completed line colour, sits
                // behind the attention icon as a ring.
                canvas.drawCircle(currentComplectedXPosition, y + mCircleRadius, mCircleRadius * 1.1f, mCompletedPaint);
                mAttentionIcon.setBounds(rect);
                mAttentionIcon.draw(canvas);
            } else if (stepsBean.getState() == 1) {
                mCompleteIcon.setBounds(rect);
                mCompleteIcon.draw(canvas);
            }


        }
    }


    /**
     * Segment i joins step i and step i+1. It is a solid bar when i is at most
     * mComplectingPosition and step 0 is not in state -1; otherwise it is dashed. Example: states
     * 1, 1, 0, -1 give position 1, so segments 0 and 1 are solid and segment 2 is dashed.
     */
    private void onDrawLine(Canvas canvas) {
        mUnCompletedPaint.setColor(mUnCompletedLineColor);
        mCompletedPaint.setColor(mCompletedLineColor);
        float y = mYOffset + getPaddingTop() + mCircleRadius;

        float rectTop = y - mCompletedLineHeight / 2;
        float rectBottom = y + mCompletedLineHeight / 2;
        for (int i = 0; i < mCircleCenterPointPositionList.size() - 1; i++) {
            float preComplectedXPosition = mCircleCenterPointPositionList.get(i);
            float afterComplectedXPosition = mCircleCenterPointPositionList.get(i + 1);

            if (i <= mComplectingPosition && mStepBeanList.get(0).getState() != -1) {
                // The bar reaches 10px under each icon edge so no gap shows between bar and icon.
                // The dashed line stops exactly at the circle edges.
                canvas.drawRect(preComplectedXPosition + mCircleRadius - 10, rectTop,
                        afterComplectedXPosition - mCircleRadius + 10, rectBottom, mCompletedPaint);
            } else {
                mPath.reset();
                mPath.moveTo(preComplectedXPosition + mCircleRadius, y);
                mPath.lineTo(afterComplectedXPosition - mCircleRadius, y);
                canvas.drawPath(mPath, mUnCompletedPaint);
            }
        }

    }

    private void onDrawText(Canvas canvas) {
        // The baseline sits below the icons and circleTextSpace by the font ascent, which is
        // negative, so subtracting it moves the label's top to just under that space.
        float y = mYOffset + getPaddingTop() + mCircleRadius * 2
                + circleTextSpace
                - mTextPaint.getFontMetrics().ascent;

        for (int i = 0; i < mStepBeanList.size(); i++) {
            // mComplectingPosition is never below 0, so label 0 is always bold and coloured as
            // completed, even when no step has state 1.
            if (i <= mComplectingPosition) {
                setTypeface(null, Typeface.BOLD, mTextPaint);
                mTextPaint.setColor(mComplectedTextColor);
                canvas.drawText(mStepBeanList.get(i).getName(), mTextPositionList.get(i), y, mTextPaint);
            } else {
                setTypeface(null, Typeface.NORMAL, mTextPaint);
                mTextPaint.setColor(mUnComplectedTextColor);
                canvas.drawText(mStepBeanList.get(i).getName(), mTextPositionList.get(i), y, mTextPaint);
            }
        }
    }


    /**
     * For a non-zero style, this picks a typeface and fakes any bold or italic the typeface itself
     * lacks. Style 0 clears the fakes and sets tf directly.
     */
    private void setTypeface(Typeface tf, int style, TextPaint paint) {
        if (style > 0) {
            Typeface typeface;
            if (tf == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(tf, style);
            }

            paint.setTypeface(typeface);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
            // Example: BOLD requested and the default bold typeface reports BOLD gives need 0, so
            // no fake bold. If it reported 0, need would be BOLD and fake bold would be turned on.
            int need = style & ~typefaceStyle;
            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);
            paint.setTypeface(tf);
        }
    }

    /**
     * top is negative, so descent minus top spans the tallest glyph extent. The result is rounded
     * up to whole pixels.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        /** used to solve the label can not display  complete*/
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }
}
