package com.alrebex.center.tools;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Raises the text by ratio × ascent, a superscript that keeps the text size (set that with another span).
 */
public class SuperscriptSpanAdjuster extends MetricAffectingSpan {
    private final double ratio;

    public SuperscriptSpanAdjuster(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // ascent is negative, so this moves the baseline up
        paint.baselineShift += (int) (paint.ascent() * ratio);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.baselineShift += (int) (paint.ascent() * ratio);
    }
}
