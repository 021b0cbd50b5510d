/*
 * A TextView that shows a numeric string either by counting toward it frame by frame or by setting
 * it at once, after shrinking its font so the end value fits a given parent width. showText fits
 * the font, cancels any running count and then picks the path from the static isFirst flag, which
 * setNumber clears, so the flag is shared by every instance. The count is a Counter Runnable
 * posted on the view's Handler that reposts itself every frame until it reaches the end value.
 * Only the final value goes through setNumber and the custom format; intermediate frames are
 * formatted with a DecimalFormat built from the end value's decimal places.
 */
package com.alrebex.eif.userInterface.controls.text;

import android.content.Context;
import android.os.Handler;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.alrebex.center.tools.HDUiTools;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

import java.text.DecimalFormat;

/**
 * 数字变化动画
 */
public class HDAnimationNumberView extends TextView {


    /**
     * Static, so it is shared by all instances; once any instance reaches setNumber, every later
     * showText on any instance skips the animation until something sets this back to true.
     */
    public static boolean isFirst = true;
    private final static int FRAMES = 25;
    /**
     * 1000 / 25 = 40 ms per frame, so a default count spans about 25 frames, roughly one second.
     */
    private final static int FRAME_TIME = 1000 / FRAMES;
    /**
     * Lower bound in pixels for the font shrinking in zoomOut.
     */
    private final static int MIN_FONT_SIZE = HDScreenUtil.dipToPixel(12);
    /**
     * Raw end value as passed to showText, before stripping; stop(false) shows this string.
     */
    public String mEndValue;
    private Counter mCounter;
    private Handler mHandler = new Handler();
    private String customFormat = "";
    /**
     * Width in pixels; zoomOut does nothing while it is zero or negative.
     */
    private float parentWith;//父容器宽度,用于处理长度自适应的文字大小缩放

    public HDAnimationNumberView(Context context) {
        super(context);
    }

    public HDAnimationNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HDAnimationNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomFormat(String customFormat) {
        this.customFormat = customFormat;
    }

    /**
     * Final display path: applies customFormat through HDUiTools when it is non-empty, and clears
     * the shared isFirst flag.
     */
    private void setNumber(String s) {
        if (!TextUtils.isEmpty(customFormat)) {
            setText(HDUiTools.customFormat(customFormat, s));
        } else {
            setText(s);
        }
        isFirst = false;
    }

    /**
     * Order matters: the font is fitted to the end value first, then any pending counter is
     * removed while keeping the current text, so two counters never post to the same view.
     */
    public void showText(float parentWith, String startValue, String endValue) {
        this.parentWith = parentWith;
        zoomOut(HDUiTools.customFormat(endValue + ""));
        mEndValue = endValue;
        stop(true);
        if (isFirst) {
            // Passing FRAME_TIME keeps the step at range / FRAMES.
            showTextWithAnimation(parentWith, FRAME_TIME, startValue, endValue);
        } else {
            showTextNotAnimation(endValue);
        }
    }

    /**
     * 显示带动画的文字
     *
     * @param parentWith
     * @param startValue 为空或为"--"时按 0 处理
     * @param endValue
     */
    private void showTextWithAnimation(float parentWith, int timeInterval, String startValue, String endValue) {
        this.parentWith = parentWith;
        // Keeps only digits, '.', '+' and '-', e.g. "$1,234.50" becomes "1234.50".
        String regex = "[^0-9\\.\\+\\-]";
        String startVal = startValue;
        String endVal = endValue;

        //开头有干扰字符，直接返回第二个参数
        if (TextUtils.isEmpty(startValue) || startValue.equalsIgnoreCase("--")) {
            startVal = "0";
        } else if (startValue.contains("*")) {
            setNumber(endValue);
            return;
        } else {
            startVal = startValue.replaceAll(regex, "");
        }
        //数字有干扰字符，不容干扰字符
        if (TextUtils.isEmpty(endValue) || endValue.equalsIgnoreCase("--")) {
            endVal = "0";
        } else {
            endVal = endValue.replaceAll(regex, "");
        }
        // Stripping can leave nothing, e.g. "abc" becomes "", which then counts as 0.
        if (TextUtils.isEmpty(startVal)) {
            startVal = "0";
        }
        if (TextUtils.isEmpty(endVal)) {
            endVal = "0";
        }
        // A stripped string that is still not a number, such as "1-2", makes Double.valueOf throw
        // NumberFormatException. When both values are equal, the stripped end value is shown, e.g.
        // "$5" to "$5" displays "5".
        if (Double.valueOf(startVal).compareTo(Double.valueOf(endVal)) == 0) {
            setNumber(endVal);
        } else {
            if (timeInterval <= 0) timeInterval = FRAME_TIME;
            // The step always comes from the FRAME_TIME branch of computeInterval. Example: "0" to
            // "100.5" gives step 4.02 and pattern "0.0", so frames show 4.0, 8.0 and so on.
            this.mCounter = new Counter(this, timeInterval, computeInterval(startVal, endVal), startVal, endVal, getDecimalPattern(endVal));
            mHandler.post(mCounter);
        }
    }


    /**
     * 显示不带动画的文字
     *
     * @param endValue
     */
    private void showTextNotAnimation(String endValue) {

        setNumber(endValue);
    }

    /**
     * 返回金额小数位数
     *
     * @param endValue
     * @return
     */
    private String getDecimalPattern(String endValue) {
        StringBuffer buf = new StringBuffer("0");
        // A trailing dot yields one part, so "12." gives "0", "12" gives "0" and "12.345" gives
        // "0.000".
        String[] doubArray = endValue.split("\\.");
        if (null != doubArray && doubArray.length > 1) {
            int decimalDigit = doubArray[1].length();
            if (decimalDigit > 0) {
                buf.append(".");
                for (int i = 0; i < decimalDigit; i++) {
                    buf.append("0");
                }
            }
        }
        return buf.toString();
    }


    /**
     * 每次变化间隔
     *
     * @param startValue
     * @param endValue
     * @return
     */
    private double computeInterval(String startValue, String endValue) {

        return computeInterval(FRAME_TIME, Double.valueOf(startValue), Double.valueOf(endValue));
    }

    /**
     * With FRAME_TIME the step is |end - start| / 25, e.g. 0 to 100 gives 4.0; with any other
     * interval it is interval * range / 1000, e.g. 20 ms over 100 gives 2.0.
     */
    private double computeInterval(int timeInterval, double startValue, double endValue) {

        return timeInterval == FRAME_TIME ? Math.abs(endValue - startValue) / (double) FRAMES : (timeInterval * Math.abs(endValue - startValue) / 1000);
    }

    public void stop() {

        stop(false);
    }

    /**
     * With keepCurrentText false the count ends at once on mEndValue, which is the raw end value, not the
     * stripped one the animation counts to.
     */
    public void stop(boolean keepCurrentText) {

        // Removing the callback first ensures a pending frame cannot run after the counter is
        // dropped.
        if (mCounter != null) {
            mHandler.removeCallbacks(mCounter);
            mCounter = null;
        }
        if (!keepCurrentText)
            setNumber(mEndValue);
    }

    /**
     * Each run moves startValueD one step toward endValueD. When the next step would reach or pass
     * the end, it shows the end string via setNumber and stops reposting.
     */
    private class Counter implements Runnable {
        public int timeInterval;
        public double valueInterval;
        public String startValue;
        public String endValue;
        HDAnimationNumberView view;
        double startValueD, endValueD;

        DecimalFormat formatter;

        public Counter(HDAnimationNumberView view, int timeInterval, double valueInterval, String startValue, String endValue, String pattern) {
            this.view = view;
            this.timeInterval = timeInterval;
            this.valueInterval = valueInterval;
            this.startValue = startValue;
            this.endValue = endValue;

            startValueD = Double.parseDouble(startValue);
            endValueD = Double.parseDouble(endValue);

            formatter = new DecimalFormat(pattern);

        }

        @Override
        public void run() {

            if (view != null) {
                // Drops any pending post of the view's current counter, so a frame never runs
                // twice.
                view.mHandler.removeCallbacks(mCounter);

                if (startValueD > endValueD) {
                    if (startValueD - valueInterval <= endValueD) {
                        view.setNumber(endValue);
                        return;
                    }
                    startValueD -= valueInterval;
                } else {
                    // Example: 0 to 100 with step 4 shows 4 through 96 (24 frames); then 96 + 4 >=
                    // 100 ends on "100". The descending branch mirrors this with <=.
                    if (startValueD + valueInterval >= endValueD) {
                        view.setNumber(endValue);
                        return;
                    }
                    startValueD += valueInterval;
                }

                // Intermediate frames bypass setNumber, so customFormat is not applied and isFirst
                // stays set until the count ends.
                view.setText(formatter.format(startValueD));
                view.mHandler.postDelayed(mCounter, timeInterval);
            }
        }

    }


    /**
     * 根据实际宽度 来控制字体的大小
     *
     * @param content
     */
    private void zoomOut(String content) {
        if (parentWith <= 0) {
            return;
        }
        // Shrinking starts from the current size and never grows, so after a long value has shrunk
        // the font, shorter values keep the smaller size.
        float defaultSize = getTextSize();
        float tmpSize = defaultSize;
        float w = parentWith - getPaddingLeft() - getPaddingRight();
        // Measuring uses a copy of the paint, so trying sizes does not change the view until the
        // result is applied.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(defaultSize);
        boolean change = false;
        // Steps down 1 px at a time, e.g. with 200 px available and text measuring 230 px at 40
        // px, it tries 39, 38 and so on until the text fits or MIN_FONT_SIZE is reached.
        while (Layout.getDesiredWidth(content, paint) > w && tmpSize > MIN_FONT_SIZE) {
            change = true;
            tmpSize--;
            paint.setTextSize(tmpSize);
        }
        if (change || defaultSize != getPaint().getTextSize()) {
            // tmpSize is in pixels, hence COMPLEX_UNIT_PX.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, tmpSize);
        }
    }
}
