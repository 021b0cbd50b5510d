/*
 * Draws a camera scan overlay: a mark image placed at a framing rectangle. init fixes the frame
 * size from the screen width and records the display resolution. initFramingRect then centers a
 * rectangle of that size above a caller-given bottom strip and caches it. onDraw draws at that
 * cached rectangle, so nothing appears before initFramingRect is called.
 */
package com.alrebex.eif.userInterface.controls.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.alriro.yz.R;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

/**
 * 相机控制扫描框
 */
public final class HDPreviewMarkView extends View {

  private static final int STROKE_WIDTH = HDScreenUtil.dipToPixel(2);
  private static final int CORNER_HEIGHT = HDScreenUtil.dipToPixel(10);
  private static final int CORNER_RADIUS = HDScreenUtil.dipToPixel(8);

  private Paint paint;
  // 四角夹角延长线长度
  private int corentHeight;

  /** 取景框 */
  private Rect framingRect;
  /** 取景框背景色 */
  private int maskColor;
  /** 屏幕分辨率 */
  private Point screenResolution;
  private int FRAME_WIDTH = 0;
  private int FRAME_HEIGHT = 0;
  private float density;

  public HDPreviewMarkView(Context context) {
    super(context);
    init(context);
  }

  public HDPreviewMarkView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    density = context.getResources().getDisplayMetrics().density;

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskColor = getResources().getColor(R.color.preview_mask);

    initScreenSize(context);

    // Example: at 1080 px wide and density 3, 60dp is 180 px, so the frame is 900 wide and 900*5/8
    // = 562 high after integer division.
    final int MARGIN_LEFT_RIGHT = 60; // 单位dp
    FRAME_WIDTH = HDScreenUtil.getScreenWidth(context) - HDScreenUtil.dipToPixel(MARGIN_LEFT_RIGHT);
    final int ratio_width = 5;
    final int ratio_height = 8;
    FRAME_HEIGHT = FRAME_WIDTH * ratio_width / ratio_height;
  }

  /**
   * The default display's size is what initFramingRect centers the frame against.
   */
  private void initScreenSize(Context context) {
    WindowManager mManger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = mManger.getDefaultDisplay();
    screenResolution = new Point(display.getWidth(), display.getHeight());
  }

  /**
   * Draws the mark image unscaled with its top-left corner at the frame's top-left, decoding it
   * and recycling it on every draw.
   */
  @Override public void onDraw(Canvas canvas) {
    Rect frame = getFramingRect();
    if (frame == null) return;

    int width = canvas.getWidth();
    int height = canvas.getHeight();

    Bitmap markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_camera_mark);
    canvas.drawBitmap(markBitmap, frame.left, frame.top, new Paint());
    markBitmap.recycle();
  }

  /**
   * Draws a white rounded rectangle around frame, then light gray straight edges inset from each
   * corner by corentHeight.
   */
  private void drawFrameBounds(Canvas canvas, Rect frame) {
    // Draw a white rounded rectangle
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(STROKE_WIDTH);
    paint.setColor(0xffffffff);
    canvas.drawRoundRect(new RectF(frame), (float) CORNER_RADIUS, (float) CORNER_RADIUS, paint);

    corentHeight = (int) (CORNER_HEIGHT * density);

    paint.setColor(Color.parseColor("#e5e5e5"));
    Path path = new Path();
    path.moveTo(frame.left + corentHeight, frame.top);
    path.lineTo(frame.right - corentHeight, frame.top);
    canvas.drawPath(path, paint);

    path.moveTo(frame.right, frame.top + corentHeight);
    path.lineTo(frame.right, frame.bottom - corentHeight);
    canvas.drawPath(path, paint);

    path.moveTo(frame.right - corentHeight, frame.bottom);
    path.lineTo(frame.left + corentHeight, frame.bottom);
    canvas.drawPath(path, paint);

    path.moveTo(frame.left, frame.top + corentHeight);
    path.lineTo(frame.left, frame.bottom - corentHeight);
    canvas.drawPath(path, paint);
  }

  /**
   * Computed only on the first call and cached, so later bottomHeight values are ignored. Example:
   * screen 1080x1920, frame 900x562, bottomHeight 300 gives left (1080-900)/2 = 90 and top
   * (1920-562-300)/2 = 529.
   */
  public Rect initFramingRect(int bottomHeight) {
    if (framingRect == null) {
      Point screenResolution = getScreenResolution();
      if (screenResolution == null) {
        // Called early, before init even finished
        return null;
      }

      final int leftOffset;
      final int topOffset;

      int width = FRAME_WIDTH;
      int height = FRAME_HEIGHT;
      // 计算取景框左侧位置
      leftOffset = (screenResolution.x - width) / 2;
      // 计算取景框顶部位置
      topOffset = (screenResolution.y - height - bottomHeight) / 2;
      framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
    }
    return framingRect;
  }

  public Rect getFramingRect() {
    return framingRect;
  }

  public Point getScreenResolution() {
    return screenResolution;
  }
}
