/*
 * Draws one step marker: a filled, outlined circle whose diameter is the view's width, and below
 * it, unless noTail is set, a vertical line split into upper and lower halves. The process value
 * picks focus or light colors for the circle and each half. Colors and stroke width start from
 * defaults that styled attributes may override. setProcess and noTail only store values without
 * invalidating, so they show on the next draw.
 */
package com.alrebex.center.userInterface.control.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alrebex.center.R;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

public class HDVerticalNodeView extends View{
	/**
	 * UNBEGIN draws everything light, HALF draws the circle and upper half in focus color, and
	 * WHOLE draws all parts in focus color.
	 */
	public static int PROCESS_UNBEGIN = 0;
	public static int PROCESS_HALF = 1;
	public static int PROCESS_WHOLE = 2;

	/**
	 * Guards init so the paints and colors are set up only once.
	 */
	private boolean initialized = false;

	private Paint circlePaint;
	private Paint linePaint;
	private int circleXY;

	private int lineColor_focus;
	private int lineColor_light;

	private int circleColor_focus;
	private int circleColor_light;

	private float lineWidth;

	private int process = PROCESS_UNBEGIN;

	private boolean noTail = false;

	public HDVerticalNodeView(Context context) {
		super(context);
		init(context, null);
	}

	public HDVerticalNodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HDVerticalNodeView);
		init(context, a);
	}

	public HDVerticalNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HDVerticalNodeView, defStyleAttr, 0);
		init(context, a);
	}

	/**
	 * The array is null from the code-only constructor. Otherwise it is recycled here after
	 * reading, so it must not be used afterward.
	 */
	private void init(Context context, TypedArray array){
		if(!initialized) {
			initialized = true;

			//默认
			lineColor_focus = context.getResources().getColor(R.color.color_fa6526);
			lineColor_light = context.getResources().getColor(R.color.color_999999);
			circleColor_focus = context.getResources().getColor(R.color.color_fff3e5);
			circleColor_light = context.getResources().getColor(R.color.white);
			lineWidth = HDScreenUtil.dipToPixel(2);

			//设定
			if(array != null){
				lineColor_focus = array.getColor(R.styleable.HDVerticalNodeView_line_focus_color,
						lineColor_focus);
				lineColor_light = array.getColor(R.styleable.HDVerticalNodeView_line_light_color,
						lineColor_light);
				circleColor_focus = array.getColor(R.styleable.HDVerticalNodeView_circle_focus_color,
						circleColor_focus);
				circleColor_light = array.getColor(R.styleable.HDVerticalNodeView_circle_light_color,
						circleColor_light);
				lineWidth = array.getDimension(R.styleable.HDVerticalNodeView_line_width,
						lineWidth);
				array.recycle();
			}

			//初始化变量
			linePaint = new Paint();
			linePaint.setColor(lineColor_focus);
			linePaint.setStrokeWidth(lineWidth);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setAntiAlias(true);

			circlePaint = new Paint();
			circlePaint.setColor(circleColor_focus);
			circlePaint.setStyle(Paint.Style.FILL);
			circlePaint.setAntiAlias(true);
		}
	}

	/**
	 * Does not invalidate; a caller changing it on a shown view must request a redraw.
	 */
	public void setProcess(int process){
		this.process = process;
	}

	public void noTail(boolean bNo){
		this.noTail = bNo;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// circleXY is both the circle's center x and y. The radius is reduced by half the stroke
		// so the outline stays inside the view: width 20 and stroke 2 give center 10 and radius 9.
		circleXY = width / 2;

		if(process == PROCESS_UNBEGIN){
			linePaint.setColor(lineColor_light);
			circlePaint.setColor(circleColor_light);
		}else{
			linePaint.setColor(lineColor_focus);
			circlePaint.setColor(circleColor_focus);
		}

		//画圈圈
		canvas.drawCircle(circleXY, circleXY, circleXY - lineWidth/2, circlePaint);
		canvas.drawCircle(circleXY, circleXY, circleXY - lineWidth/2, linePaint);

		if(!noTail){
			// The height left below the circle is split into two halves: height 100 and width 20
			// give (100-20)/2 = 40, so lines run from 20 to 60 and 60 to 100. An odd remainder
			// loses one pixel.
			int halfLineHeight = (height - circleXY*2)/2;
			//画线
			if(process == PROCESS_UNBEGIN){
				linePaint.setColor(lineColor_light);
			}else{
				linePaint.setColor(lineColor_focus);
			}
			canvas.drawLine(circleXY, circleXY*2, circleXY, circleXY*2+halfLineHeight, linePaint);

			// The lower half uses the focus color only in the WHOLE state, which marks the step as
			// fully passed.
			if(process == PROCESS_WHOLE){
				linePaint.setColor(lineColor_focus);
			}else{
				linePaint.setColor(lineColor_light);
			}
			canvas.drawLine(circleXY, circleXY*2+halfLineHeight, circleXY, circleXY*2+halfLineHeight*2, linePaint);
		}
	}
}
