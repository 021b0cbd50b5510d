/*
 * A single-line TextView that shrinks its font one pixel at a time until the text, an optional
 * right bitmap mark and optional right text tags all fit the view's width. defaultTextSize holds
 * the requested size; onMeasure restores it before measuring and zoomOut then reduces it, so the
 * text can grow back when space returns. onDraw repeats zoomOut and can shift the canvas so the
 * baseline sits a fixed distance above the bottom. It then draws the text, the bitmap right after
 * the text, and finally the bordered tags. zoomOut and drawTextMarks use getTxtWidth and the same
 * tag paint size so they agree on tag width.
 */
package com.alrebex.center.userInterface.control.textView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自动缩小的TextView
 *
 */
public class HDTextViewAutoZoomOut extends TextView {

  private float defaultTextSize = 1f;
  private CharSequence oldText = "";
  /**
   * Pixel values computed once when the class loads, shared by the tag width reservation and the
   * tag drawing.
   */
  private final static int RIGHT_MARKTEXT_SIZE_DP = HDScreenUtil.dipToPixel(10);//右边标签文字大小
  private final static int RIGHT_MARKTEXT_MARGIN_DP= HDScreenUtil.dipToPixel(5);//右边标签间距

  private int oldWidth = 0;
  Bitmap rightMark;
  /**
   * Lower bound for the shrinking loop, compared against pixel sizes; setMinFontSize raises
   * anything under MIN_FONT_SIZE to it.
   */
  private int minFontSize = MIN_FONT_SIZE;
  private final static int MIN_FONT_SIZE = 8;
  private List<String> listTxt;// 右边标签文字

  private int markRightTextBgColor = Color.WHITE;//右边标签背景色
  private int markRightTextColor = 0xff333333;//右边标签文字颜色
  /**
   * Distance in pixels from the bottom edge to the text baseline; -1, or any value not above 0,
   * disables the shift in onDraw.
   */
  private int baseLineHeight = -1;

  public HDTextViewAutoZoomOut(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public HDTextViewAutoZoomOut(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public HDTextViewAutoZoomOut(Context context) {
    this(context, null);
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HDTextViewAutoZoomOut);
    // A missing rightMark attribute yields -1 and leaves no bitmap.
    int rightMarkId = array.getResourceId(R.styleable.HDTextViewAutoZoomOut_rightMark, -1);
    if (rightMarkId != -1)
      rightMark = BitmapFactory.decodeResource(context.getResources(), rightMarkId);
    baseLineHeight = (int) array.getDimension(R.styleable.HDTextViewAutoZoomOut_baselineHeight, -1);
    int minFont = (int) array.getDimension(R.styleable.HDTextViewAutoZoomOut_minFontSize, 0);
    setMinFontSize(minFont);
    // Single line is required because every width here is measured with Layout.getDesiredWidth as
    // one line.
    this.setSingleLine(true);
    // Captures the XML text size as the size that shrinking starts from.
    resetDefaultTextSize();
    array.recycle();
  }

  /**
   * 设置右侧标志
   *
   * @param rightMark
   */
  public void setRightMark(Bitmap rightMark) {
    this.rightMark = rightMark;
    postInvalidate();
  }


  /**
   * 设置右侧标志
   *
   * @param resId
   */
  public void setRightMark(int resId) {
    setRightMark(BitmapFactory.decodeResource(getResources(), resId));
  }


  /**
   * 设置右边文字标签
   *
   * @param txtArray
   */
  public void setRightTextMark(List txtArray) {
    // Only a redraw is requested; the new tags are taken into account by the zoomOut call in
    // onDraw.
    this.listTxt = txtArray;
    postInvalidate();
  }


  public void setRightTextMark(int resId) {
    listTxt = new ArrayList<>();
    String[] array = getResources().getStringArray(resId);
    listTxt.addAll(Arrays.asList(array));
    postInvalidate();
  }


  public void setMinFontSize(int minFontSize) {
    this.minFontSize = minFontSize < MIN_FONT_SIZE ? MIN_FONT_SIZE : minFontSize;
  }

  private void resetDefaultTextSize() {
    this.defaultTextSize = this.getTextSize();
  }

  @Override
  public void setTextSize(float size) {
    super.setTextSize(size);
    // Public size changes become the new starting size, whereas zoomOut calls super.setTextSize
    // directly so its reductions never overwrite defaultTextSize.
    resetDefaultTextSize();
  }

  @Override
  public void setTextSize(int unit, float size) {
    super.setTextSize(unit, size);
    resetDefaultTextSize();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Restoring the full size before measuring lets the text grow again after the width or the
    // text changes.
    super.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    zoomOut();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    zoomOut();
    canvas.save();
    if (baseLineHeight > 0)
      canvas.translate(0, getMeasuredHeight() - getBaseline() - baseLineHeight);
    super.onDraw(canvas);
    drawMarks(canvas);
    drawTextMarks(canvas);
    canvas.restore();
  }


  /**
   * 画标签
   */
  void drawMarks(Canvas canvas) {
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    // The bitmap's x is the left padding plus the text's desired width.
    float textWidth = Layout.getDesiredWidth(getText(), getPaint());
    int top = getPaddingTop();
    Rect rect = new Rect();
    getPaint().getTextBounds(getText().toString(), 0, getText().length(), rect);
    //如果 textView 的 gravity = center or center_vertical  ，标签需要居中
    if ((getGravity() & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
      top = (getMeasuredHeight() - rect.height()) / 2;
    }
    if (rightMark != null) {
      canvas.drawBitmap(rightMark, getPaddingLeft() + textWidth, top, paint);
    }
  }


  /**
   * 绘制右侧文字标签
   *
   * @param canvas
   */


  private void drawTextMarks(Canvas canvas) {
    if (listTxt != null) {
      float contextH;
      float radius = 0f;
      int txtMarginLR = RIGHT_MARKTEXT_MARGIN_DP;//左右间距
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setTextSize(RIGHT_MARKTEXT_SIZE_DP);
      // Full font height: ascent is negative, so this is the distance from ascent to descent.
      contextH = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
      // Tags start one margin after the left padding, the text and the bitmap width.
      int textWidth = (int) Layout.getDesiredWidth(getText(), getPaint());

      textWidth += rightMark != null ? rightMark.getWidth() : 0;
      radius = HDScreenUtil.dipToPixel(2);
      // Each tag box is contextH plus one margin tall, and this top centers that box vertically in
      // the view.
      int top = (int) (getHeight() - contextH - txtMarginLR) / 2;

      canvas.save();
      canvas.translate(getPaddingLeft() + txtMarginLR + textWidth, 0);

      for (int i = 0; i < listTxt.size(); i++) {
        String txt = listTxt.get(i);
        // Box width is the text width plus one margin; the text is drawn half a margin in, and the
        // next box starts half a margin after this one ends.
        int actualTxtTextW = (int) (paint.measureText(txt) + txtMarginLR);
        RectF rect = new RectF(0, top, actualTxtTextW, top + contextH + txtMarginLR);

        //画文字边框
        paint.setColor(markRightTextColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        canvas.drawRoundRect(rect, radius, radius, paint);

        //画文字
        paint.setColor(markRightTextColor);
        float textStartY = rect.top + (rect.height() + contextH) / 2;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(txt, txtMarginLR / 2, textStartY, paint);
        canvas.translate(txtMarginLR / 2 + actualTxtTextW, 0);

      }
      canvas.restore();
    }


  }

  /**
   * 文字大小缩小
   */
  private void zoomOut() {
    float tempSize = this.defaultTextSize;
    // Free width is the content width minus the bitmap width and the width reserved for tags.
    int w = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
    //计算右侧标签 需要的宽度
    int rightW = rightMark != null ? rightMark.getWidth() : 0;
    w = w - rightW;
    w = w - getTxtWidth();
    TextPaint tempPaint = new TextPaint(this.getPaint());
    tempPaint.setTextSize(this.defaultTextSize);
    boolean changed = false;
    // Re-measures one pixel smaller each step, stopping once the text fits or tempSize is no
    // longer above minFontSize. For example, text 250 px wide at 40 px with 200 px free ends near
    // 32 px if width scales with size.
    while (Layout.getDesiredWidth(this.getText(), tempPaint) > w && tempSize > this.minFontSize) {
      changed = true;
      tempPaint.setTextSize(--tempSize);
    }
    // Applies the result when it shrank, or when the paint still holds a size other than
    // defaultTextSize, so a reduced size is reset once the text fits again.
    if (changed || this.defaultTextSize != getPaint().getTextSize()) {
      super.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSize);
    }
    this.oldWidth = this.getMeasuredWidth();
    this.oldText = getText();
  }


  /**
   * Width reserved for text tags: one leading margin plus, per tag, a margin and its text width,
   * plus a half-margin gap between tags.
   * For example, tags of 30 and 20 px with margin m reserve 3m + m/2 + 50.
   */
  private int getTxtWidth() {
    int width = 0;
    if (listTxt != null) {
      int size = listTxt.size();
      width += RIGHT_MARKTEXT_MARGIN_DP;
      // Same text size as in drawTextMarks, so the reserved widths match the drawn tag text.
      Paint paint = new Paint();
      paint.setTextSize(RIGHT_MARKTEXT_SIZE_DP);
      for (int i = 0; i < size; i++) {
        String txt = listTxt.get(i);
        width += RIGHT_MARKTEXT_MARGIN_DP;
        if (i > 0)
          width += RIGHT_MARKTEXT_MARGIN_DP / 2;
        width += paint.measureText(txt);

      }

    }


    return width;
  }
}
