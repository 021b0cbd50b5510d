/*
 * A TextView that turns chosen character ranges into styled, optionally clickable spans, like
 * URLSpan but without an underline. Ranges come either as explicit SpanSlice objects or from every
 * match of a regex through getAllSpan. getSpannableString then layers click, color, transparent
 * background and size spans onto each range, using the view's XML highlight color and size as
 * defaults. onTextChanged and the setText overloads choose LinkMovementMethod only for styled
 * text, so plain text keeps default handling.
 */
package com.alrebex.center.userInterface.control.textView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alrebex.center.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可点击的textview 效果类似URLSpan
 */


public class HDLinkTextView extends TextView {
  /**
   * Null when the XML attribute is absent; a null or 0 color, or a null or non-positive size,
   * leaves slices unstyled in that respect.
   */
  private Integer highLightColor;
  private Integer highLightSize;

  public HDLinkTextView(Context context) {
    this(context, null);
  }

  public HDLinkTextView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }


  public HDLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
  public HDLinkTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs);
  }


  private void init(AttributeSet attributeSet) {
    if (attributeSet != null) {
      TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.Link);
      if (ta != null) {
        if (ta.hasValue(R.styleable.Link_highLightColor)) {
          highLightColor = ta.getColor(R.styleable.Link_highLightColor, 0);
        }
        if (ta.hasValue(R.styleable.Link_highLightSize)) {
          highLightSize = ta.getDimensionPixelSize(R.styleable.Link_highLightSize, 0);
        }
        ta.recycle();
      }
    }
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    CharSequence charSequence = getText();
    // Runs on every text change, including those from the setText overloads; a plain String gets
    // the default movement method, anything else (such as a SpannableString) gets
    // LinkMovementMethod so ClickableSpans receive touches.
    if (TextUtils.isEmpty(charSequence) || charSequence instanceof String) {
      setMovementMethod(getDefaultMovementMethod());
    } else {
      setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    super.onSaveInstanceState();
    return BaseSavedState.EMPTY_STATE;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    super.onRestoreInstanceState(state);
  }


  public void setText(String content, SpanSlice... slice) {
    // With no slices the text is still wrapped as a SpannableString, but the default movement
    // method is restored because nothing can be clicked.
    if (slice == null || slice.length == 0) {
      setText(new SpannableString(content));
      setMovementMethod(getDefaultMovementMethod());
    } else {
      setText(getSpannableString(content, slice));
      setMovementMethod(LinkMovementMethod.getInstance());
      // A transparent highlight removes the background tint that is otherwise shown while a link
      // is pressed.
      setHighlightColor(0); //先标记着，如果自定义点击背景色后再改
    }
  }

  /**
   * 该方法接受一个正则表达式
   *
   * @param content
   * @param regular
   */
  public void setText(String content, String regular) {
    // Regex slices carry no click span and no color of their own, so only the view's highlight
    // color and size apply and the default movement method is kept.
    List<SpanSlice> spanSliceList = getAllSpan(content, regular);
    SpanSlice[] spanSlicessave = new SpanSlice[spanSliceList.size()];
    setText(getSpannableString(content, spanSliceList.toArray(spanSlicessave)));
    setMovementMethod(getDefaultMovementMethod());
    setHighlightColor(0);//先标记着，如果自定义点击背景色后再改
  }

  private SpannableString getSpannableString(String content, SpanSlice... slices) {
    SpannableString spanStr = new SpannableString(content);
    // Each slice may get up to four spans over [start, end): its ClickSpan, a foreground color, a
    // transparent background and an absolute size. For example, a slice with no color of its own
    // takes highLightColor, while calling setColor on the slice overrides it.
    for (SpanSlice slice : slices) {
      if (slice.clickableSpan != null) {
        spanStr.setSpan(slice.clickableSpan, slice.start, slice.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      if (slice.color != null) {//本身是有颜色的
        spanStr.setSpan(new ForegroundColorSpan(slice.color), slice.start, slice.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      } else if (highLightColor != null && highLightColor != 0) {
        spanStr.setSpan(new ForegroundColorSpan(highLightColor), slice.start, slice.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      // Always added, with color 0, so the slice background is transparent.
      spanStr.setSpan(new BackgroundColorSpan(0), slice.start, slice.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      if (highLightSize != null && highLightSize > 0) {
        spanStr.setSpan(new AbsoluteSizeSpan(highLightSize), slice.start, slice.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }
    }
    return spanStr;
  }

  /**
   * 获取全部span
   *
   * @param content 全部
   * @param regular
   * @return
   */
  public static List<SpanSlice> getAllSpan(String content, String regular) {
    // Throws PatternSyntaxException for an invalid regex. find() resumes after each match, so
    // slices never overlap; for example, the regex \d+ on "a12b3" gives [1,3) and [4,5).
    Pattern pattern = Pattern.compile(regular);
    Matcher matcher = pattern.matcher(content);
    List<SpanSlice> list = new ArrayList<>();
    while (matcher.find()) {
      int start = matcher.start();
      int end = matcher.end();
      list.add(new SpanSlice(start, end));
    }
    return list;
  }


  /**
   * A range with start inclusive and end exclusive, as produced by Matcher and used by setSpan,
   * plus an optional color and click span; a null color falls back to the view's highlight color.
   */
  public static class SpanSlice {

    int start;
    int end;
    Integer color;
    ClickSpan clickableSpan;

    public SpanSlice(int start, int end) {
      this.start = start;
      this.end = end;
    }

    public void setColor(int color) {
      this.color = color;
    }

    public void setClickableSpan(ClickSpan clickableSpan) {
      this.clickableSpan = clickableSpan;
    }
  }


  /**
   * 抽象的点击span
   * <p>
   * 继承类需要重写onClick方法
   * 这里在 updateDraw里面去掉下划线。
   */

  public abstract static class ClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      // Applied after the superclass's link styling, so the link color stays but the underline is
      // removed.
      ds.setUnderlineText(false);  //取消下划线
    }
  }

}
