/*
 * Adds pull-down refresh and optional pull-up load to an ExpandableListView by handing gesture
 * tracking to an HDNewMotionEventUtil, which calls back into this view through the ViewExecutor
 * methods. Touch events go to the helper before the list handles them. The helper animates the
 * header through startScroll, and computeScroll applies each Scroller step as a negative header
 * top margin. Finished work reaches callers through onRefresh and onLoad, and callers close it
 * with stopRefresh or stopLoad. Headers implementing PullToRefreshView are tracked so their
 * onStart and onFinish follow window attachment.
 */
package com.alrebex.rooban.userInterface.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.alrebex.rooban.R;
import com.alrebex.rooban.userInterface.refresh.HDNewMotionEventUtil.PullToRefreshView;
import com.alrebex.rooban.userInterface.refresh.HDNewMotionEventUtil.ViewExecutor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HDRefreshExpandableListView extends ExpandableListView implements ViewExecutor {

	private OnRefreshListener refreshListener;
	private OnLoadListener onLoadListener;

	private Scroller scroller;
	public HDNewMotionEventUtil motionEventUtil;

	private LinearLayout headView;

	private HDScrollViewFooter footView;

	private boolean hasRefresh = true;
	/**
	 * Mirrors the helper's load switch and is changed only through enablePullUpLoad.
	 */
	private boolean hasLoad = false;

	/**
	 * Registered PullToRefreshView headers; the contains check in addToMap keeps one view from
	 * being started twice.
	 */
	private Set<PullToRefreshView> mHeaderSet = new HashSet<PullToRefreshView>();

	private boolean mIsAttachedToWindow = false;

	public HDRefreshExpandableListView(Context context) {
		super(context);
		init(context);
	}

	public HDRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HDRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public void init(Context context) {
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		setCacheColorHint(context.getResources().getColor(
				R.color.transparent));
		scroller = new Scroller(context);
		motionEventUtil = new HDNewMotionEventUtil(getContext(), this);
		addRefreshView();
		addLoadView();
		hasRefresh = true;
		hasLoad = false;
	}

	@Override
	protected void finalize() throws Throwable {
		motionEventUtil.stop();
		super.finalize();
	}
	
	public LinearLayout getHeadView() {
		return headView;
	}

	/**
	 * Moves the pull header from its current parent (the list itself at first) into an empty
	 * caller-supplied layout; a parent that already has children leaves everything unchanged.
	 * addToMap returns at its contains check, since addHeaderView already registered the header.
	 */
	public void addCustomizedHeaderView(LinearLayout parent) {
		if (parent instanceof LinearLayout && parent.getChildCount() == 0) {
			if (this.headView != null && this.headView.getParent() != null && this.headView.getParent() instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) this.headView.getParent();
				vg.removeView(this.headView);
			}
			parent.addView(this.headView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			addToMap(this.headView);
		}
	}
	
	private void addRefreshView(){
		headView = motionEventUtil.createHeaderView();
		addHeaderView(headView, null, false);
	}
	
	private void addLoadView(){
		footView = motionEventUtil.createFooterView();
		addFooterView(footView, null, false);
	} 

	public void enablePullUpLoad(boolean able){
		hasLoad = able;
		motionEventUtil.switchLoad(able);
	}
	
	@Override
	public void onRefresh(){
		if(refreshListener!=null){
			refreshListener.onRefresh();
		}else{
			stopRefresh(true);
		}
	}
	
	@Override
	public void onLoad(){
		if(onLoadListener!=null){
			onLoadListener.onLoad();
		}
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		scroller.startScroll(startX, startY, dx, dy, duration);
		invalidate();
	}

	@Override
	public boolean firstItemIsVisible(){
		// The pull header is added first in init, so position 0 is the header row itself.
		return getFirstVisiblePosition() == 0;
	}
	
	@Override
	public boolean lastItemIsVisible() {
		// True when the last adapter row is visible, unless first plus last visible positions
		// equal the last index: with count 5, first 0 and last 4, the sum 4 equals 4, so false;
		// with first 2 and last 4 it is 6, so true.
		return getFirstVisiblePosition() + getLastVisiblePosition() != (getAdapter().getCount() - 1) && getLastVisiblePosition() == getAdapter().getCount() - 1;
	}
	
	@Override
	public void onSelectionFirst(){
		setSelection(0);
	}

	@Override
	public void computeScroll() {
		// The Scroller's current Y becomes the header's top margin with its sign flipped, and
		// postInvalidate asks for another frame so the animation keeps stepping.
		if (scroller.computeScrollOffset()) {
			((PullToRefreshView)headView).updateMargin(-scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(!hasRefresh && !hasLoad){
			try {
				return super.onTouchEvent(ev);
			} catch (Throwable e) {
				return true;
			}
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			motionEventUtil.eventDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move claimed by the helper is consumed here, so the list does not scroll while the
			// header or footer is dragged.
			if(motionEventUtil.eventMove(ev)){
				return true;
			}
			break;
		default:
			motionEventUtil.eventDefault(ev);
			break;
		}
		try {
			// Exceptions from the base list's touch handling are swallowed, and the event is
			// reported as consumed.
			return super.onTouchEvent(ev);
		} catch (Throwable e) {
			return true;
		}
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void stopRefresh(boolean isCancel) {
		if(motionEventUtil!=null){
			motionEventUtil.stopRefresh(isCancel);
		}
	}

	public void stopLoad() {
		if(motionEventUtil!=null){
			motionEventUtil.stopLoad();
		}
	}

	public void startAutoRefresh() {
		if(motionEventUtil!=null){
			motionEventUtil.startAutoRefresh();
		}
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnLoadListener {
		public void onLoad();
	}

	@Override
	public HDScrollerObserver getScrollerObserver() {
		// This list offers no scroller observer.
		return null;
	}

	@Override
	public boolean isScrollFinish() {
		return scroller.isFinished();
	}

	@Override
	public boolean isPositionValidPullToRefresh(MotionEvent ev) {
		return true;
	}

	@Override
	public void onHeaderLayout() {
	}

	@Override
	public void scroll() {
	}
	
	private void addToMap(View v) {
		if(v == null)
			return;
		if(!(v instanceof PullToRefreshView))
			return;
		if(mHeaderSet.contains(v))
			return;
		mHeaderSet.add((PullToRefreshView)v);
		// A header added while already attached is started at once; otherwise onAttachedToWindow
		// starts it.
		if(mIsAttachedToWindow) {
			((PullToRefreshView)v).onStart();
		}
	}
	
	private void removeFromMap(View v) {
		// Only registered headers get onFinish, and they get it before they leave the set.
		if(v == null || !(v instanceof PullToRefreshView) || !mHeaderSet.contains(v)) {
			return;
		}
		((PullToRefreshView)v).onFinish();
		mHeaderSet.remove(v);
	}
	
	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		// Every header passes through here, including the pull header from init, so registration
		// happens for all of them.
		super.addHeaderView(v, data, isSelectable);
		addToMap(v);
	}
	
	@Override
	public boolean removeHeaderView(View v) {
		boolean result = super.removeHeaderView(v);
		removeFromMap(v);
		return result;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mIsAttachedToWindow = true;
		Iterator<PullToRefreshView> it = mHeaderSet.iterator();
		while(it.hasNext()) {
			it.next().onStart();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The flag is cleared before the loop, so headers added after detaching wait for the next
		// attach to be started.
		mIsAttachedToWindow = false;
		Iterator<PullToRefreshView> it = mHeaderSet.iterator();
		while(it.hasNext()) {
			it.next().onFinish();
		}
	}
}
