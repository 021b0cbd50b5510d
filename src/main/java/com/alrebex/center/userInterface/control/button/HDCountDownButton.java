/*
 * Button that counts down for a named action, disabling itself and switching to a countdown look
 * while time remains. The remaining time lives in HDCountDownUtils under the action key, so the
 * button only polls it. startCountDown starts that key's countdown, and a runnable posted every
 * 300 ms reads the remaining time and rewrites the text from a template. When the time reaches
 * zero, the runnable restores the normal look and re-enables the button. stopCountDown also resets
 * the key's countdown, while removeCallbacks and onDetachedFromWindow stop only the polling.
 */
package com.alrebex.center.userInterface.control.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.alrebex.center.R;
import com.alrebex.center.app.HDCenterApp;
import com.alrebex.rooban.tools.countDown.HDCountDownUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDCountDownButton extends Button {
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the view, and the runnable runs there.
     */
    private Handler handler = new Handler();
    private int curTick = 0;
    /**
     * While true, a posted runnable does nothing and does not reschedule itself.
     */
    private boolean stop = true;
    private String wordingTemplate;
    private CountDownRunnable countDownRunnable;
    private String countDownKey = null;
    private Drawable countDownBackground;
    private int countDownTextColor;
    /**
     * Captured in each constructor before any countdown, so setCountDownState(false) can restore
     * it.
     */
    private ButtonAppearance normalAppearance;

    public HDCountDownButton(Context context) {
        super(context);
        normalAppearance = ButtonAppearance.get(this);
    }

    public HDCountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HDCountDownButton);
        countDownBackground = a.getDrawable(R.styleable.HDCountDownButton_countDownBackground);
        // Only this constructor reads the styled attributes. The others leave the countdown
        // background null and the countdown text colour 0.
        countDownTextColor = a.getColor(R.styleable.HDCountDownButton_countDownTextColor, 0xFFDDDDDD);

        a.recycle();

        normalAppearance = ButtonAppearance.get(this);
    }

    public HDCountDownButton(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        normalAppearance = ButtonAppearance.get(this);
    }

    private ButtonAppearance getCountDownAppearance() {
        ButtonAppearance appearance = new ButtonAppearance();
        appearance.setBackground(countDownBackground);
        appearance.setTextColor(countDownTextColor);

        // For example, the template "Resend {second}" with curTick 60 gives "Resend 60".
        // wordingTemplate must already be set, which startCountDown does before calling start.
        appearance.setText(wordingTemplate.replace("{second}", curTick + ""));

        return appearance;
    }

    private void start() {
        this.setCountDownState(true);

        // Drops any earlier loop so only one runnable keeps reposting itself.
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
            countDownRunnable = null;
        }

        countDownRunnable = new CountDownRunnable();
        handler.postDelayed(countDownRunnable, 300);
    }

    private void setCountDownState(boolean countingDown) {
        if (countingDown) {
            setEnabled(false);

            getCountDownAppearance().apply(this);

            stop = false;
        } else {
            setEnabled(true);

            normalAppearance.apply(this);

            stop = true;
            curTick = 0;
        }
    }

    /**
     * 以actionKey为key开始倒计时
     *
     * @param actionKey 倒计时的key
     * @param wd 文案模板，{second}替换为剩余秒数，为空时用默认的重发文案
     * @param interval 倒计时秒数
     * @return 该key此前是否还有剩余的倒计时
     */
    public boolean startCountDown(String actionKey, String wd, int interval) {
        HDAssert.assertNotNull(actionKey);
        boolean ret = false;
        // Cancels the old loop here only when the key changes. start() later cancels any runnable
        // still held, so restarting the same key also replaces its loop.
        if (countDownRunnable != null && !TextUtils.isEmpty(countDownKey) && !actionKey.equals(countDownKey)) {
            handler.removeCallbacks(countDownRunnable);
            countDownRunnable = null;
        }

        countDownKey = actionKey;

        if (TextUtils.isEmpty(wd)) {
            wd = HDCenterApp.getResString(R.string.generic_ui_resend);
        }

        // Checked before the key is started, so the return value reports time left over from an
        // earlier countdown under the same key.
        HDCountDownUtils.CountDown cd = HDCountDownUtils.get(actionKey);
        if (cd != null && cd.getRemainingTime() > 0) {
            ret = true;
        }

        if (ret) {
            HDLogger.w("Found count down remain time:" + cd.getRemainingTime() + " for action:" + actionKey);
        }

        // The remaining time returned by the started countdown becomes the first value shown for
        // {second}.
        curTick = HDCountDownUtils.start(actionKey, interval).getRemainingTime();
        wordingTemplate = wd;

        start();

        return ret;
    }

    /**
     * The tag is stored on the shared countdown entry, not on the button. Returns null when the
     * key has no entry.
     */
    public Object getCountDownTag(String actionKey) {
        Object tag = null;
        HDCountDownUtils.CountDown cd = HDCountDownUtils.get(actionKey);
        if (cd != null) {
            tag = cd.getTag();
        }

        return tag;
    }

    public void setCountDownTag(String actionKey, Object tag) {
        HDCountDownUtils.CountDown cd = HDCountDownUtils.get(actionKey);
        // Does nothing when the key has no countdown entry.
        if (cd != null) {
            cd.setTag(tag);
        }
    }

    public void stopCountDown() {
        this.setCountDownState(false);

        if (!TextUtils.isEmpty(countDownKey)) {
            // Clears the shared entry and forgets the key, so the next startCountDown begins with
            // no leftover time for it.
            HDCountDownUtils.reset(countDownKey);
            countDownKey = null;
        }

        if (countDownRunnable != null)
            handler.removeCallbacks(countDownRunnable);
    }

    /**
     * Stops polling only: the button stays disabled, stop stays false, and the shared countdown
     * keeps running.
     */
    public void removeCallbacks() {
        if (countDownRunnable != null)
            handler.removeCallbacks(countDownRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (countDownRunnable != null)
            handler.removeCallbacks(countDownRunnable);
    }

    public class CountDownRunnable implements Runnable {

        @Override
        public void run() {
            if (!stop) {
                // A missing entry is treated as finished, and the tick of 0 ends the countdown
                // below.
                if (HDCountDownUtils.get(countDownKey ) == null){
                    HDAssert.assertTrue("HD NullPointerException: CDown is null!!!" , false);
                    curTick = 0 ;
                }else {
                    curTick = HDCountDownUtils.get(countDownKey).getRemainingTime();
                }

                setText(wordingTemplate.replace("{second}",
                        curTick + ""));

                // Polls again every 300 ms while time remains. At 0 it re-enables the button,
                // restores the normal look and resets curTick.
                if (curTick > 0) {
                    handler.postDelayed(this, 300);
                } else {
                    setCountDownState(false);
                }
            }
        }
    }
}
