/*
 * Shows a bottom tip text in which the parts matching a regex are colored and made clickable
 * through HDTextViewUtils.setSpan. At construction the regex and its color are read from XML
 * attributes and applied to the inflated text. Clicks are forwarded to whatever IOnClickListener
 * sits in mListener at click time, so setListener can be called after inflation. Saved instance
 * state is always replaced with an empty state.
 */
package com.alrebex.center.userInterface.control.textView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.center.tools.HDTextViewUtils;

/**
* 底部提示文字，匹配正则的部分高亮并可点击
*/
public class HDBottomTipsView extends TextView {

  private SpannableString mSpannableString;
  private IOnClickListener mListener;
  private String regText;
  private int regColor;

  public HDBottomTipsView(Context context) {
    this(context, null);
  }

  public HDBottomTipsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }


  public HDBottomTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }


  /**
   * Shows a prebuilt spannable as it is; no regex matching or click forwarding is set up here.
   */
  public void setSpannableString(SpannableString spannableString) {
    this.mSpannableString = spannableString;
    setText(mSpannableString);

  }

  public void setListener(IOnClickListener listener) {
    mListener = listener;
  }


  /**
   * Does nothing, and keeps the previous listener, when either the text or the regex is empty.
   */
  public void setSpannableString(String spanStr, String regex, int regexColor, IOnClickListener listener) {
    if (TextUtils.isEmpty(spanStr) || TextUtils.isEmpty(regex)) {
      return;
    }
    mListener = listener;
    // The callback reads the field rather than the parameter, so a later setListener call
    // redirects clicks that are already wired up.
    HDTextViewUtils.setSpan(this, spanStr, regex, regexColor, false, new HDTextViewUtils.OnTextViewSpanClickListener() {
      @Override
      public void onClick(View textView, String content) {
        if (mListener != null) {
          mListener.onClick(textView, content);
        }
      }
    });

  }

  private void init(Context context, AttributeSet attrs) {
    // When regexText is absent regText stays null, the call below returns early, and the text
    // stays plain; the color falls back to a fixed default.
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HDBottomTipsView);
    if (typedArray != null) {
      regText = typedArray.getString(R.styleable.HDBottomTipsView_regexText);
      regColor = typedArray.getColor(R.styleable.HDBottomTipsView_regexTextColor, 0xff6390e4);
      typedArray.recycle();
    }
    // getText() here holds the text inflated by the superclass constructor; the listener is null,
    // so clicks do nothing until setListener is called.
    if (getText() != null) {
      setSpannableString(getText().toString(), regText, regColor, null);
    }

  }

  @Override
  public Parcelable onSaveInstanceState() {
    // The superclass state is built and then dropped, so text and selection are not restored from
    // this view after recreation.
    super.onSaveInstanceState();
    return BaseSavedState.EMPTY_STATE;
  }

  public interface IOnClickListener {
    void onClick(View view, String content);
  }


}
