/*
 * Adds pull-down refresh and pull-up load to a ListView by handing gesture tracking to an
 * HDNewMotionEventUtil, which calls back into this view through the ViewExecutor methods.
 * dispatchTouchEvent reports each down press to the helper. onTouchEvent passes down, move and
 * other events to the helper before the list scrolls. The helper animates the header through
 * startScroll, and computeScroll turns each HDScroller step into a negative header top margin. On
 * state restore the saved scroll position is read by reflection and reapplied when onHeaderLayout
 * is next called.
 */
package com.alrebex.rooban.userInterface.refresh;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alrebex.rooban.R;
import com.alrebex.rooban.userInterface.refresh.HDNewMotionEventUtil.PullToRefreshView;
import com.alrebex.rooban.userInterface.refresh.HDNewMotionEventUtil.ViewExecutor;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HDRefreshListView extends ListView implements ViewExecutor {

	private OnRefreshListener refreshListener;
	private OnLoadListener onLoadListener;

	/**
	 * An HDScroller is used so its observer can be returned from getScrollerObserver.
	 */
	private HDScroller scroller;
	private HDNewMotionEventUtil motionEventUtil;

	private LinearLayout headView;

	private HDScrollViewFooter footView;
	
	private ValidPullToRefreshListener validPullToRefreshListener;

	/**
	 * When false, the header counts as reachable only if row 0 is showing and its top is not above
	 * the list's top edge.
	 */
	private boolean refreshAtHead = true;

	private boolean hasRefresh = true;
	private boolean hasLoad = false;

	/**
	 * Lists with at least this many adapter rows skip the position-sum test in lastItemIsVisible.
	 */
	private int minCount = 20;
	
	private boolean isCancel = false;

	private Set<PullToRefreshView> mHeaderSet = new HashSet<PullToRefreshView>();

	private boolean mIsAttachedToWindow = false;

	public HDRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public HDRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HDRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public void init(Context context) {
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		setCacheColorHint(context.getResources().getColor(
				R.color.transparent));
		scroller = new HDScroller(context);
		motionEventUtil = new HDNewMotionEventUtil(getContext(), this);
		addRefreshView();
		refreshAtHead = true;
		addLoadView();
		hasRefresh = true;
		hasLoad = false;
	}
	
	public LinearLayout getHeadView() {
		return headView;
	}

	public void addCustomizedHeaderView(LinearLayout parent) {
		// Expects a non-null, empty parent; the pull header is moved into it, and the set's
		// contains check makes re-registration a no-op.
		if (parent.getChildCount() == 0) {
			if (this.headView != null && this.headView.getParent() != null && this.headView.getParent() instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) this.headView.getParent();
				vg.removeView(this.headView);
			}
			parent.addView(this.headView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			addToMap(this.headView);
		}
	}
	
	public void setRefreshSkinColor(int colorResId) {
		if (this.headView != null) {
			// The header is cast to HDNewPullToRefreshView, and the resource id is resolved to a
			// color before it is applied.
			HDNewPullToRefreshView footerView = (HDNewPullToRefreshView) this.headView;
			footerView.setAnimationViewColor(getResources().getColor(colorResId));
		}
	}
	
	public void setHeaderViewSubTitle(final boolean isVisible,final String text){
		if (this.headView != null) {
			final HDNewPullToRefreshView footerView = (HDNewPullToRefreshView) this.headView;
			if (!hasRefresh) {
				return;
			}
			// Example: with a header 120 tall, a margin of -120 applies the subtitle now, while
			// -40 (header partly open) defers it. getHeaderHeight returns 0 when the header is not
			// under this list, so the test becomes margin <= 0.
			if (footerView.getTopMargin() <= -getHeaderHeight()) {
				setHeaderViewSubTitleInner(isVisible,text);
			}else {
				// Deferred as task 0 in the helper; the task unregisters itself after running
				// once.
				motionEventUtil.registerTask(0, new Runnable() {
					
					@Override
					public void run() {
						setHeaderViewSubTitleInner(isVisible,text);
						motionEventUtil.unregisterTask(0);
					}
				});
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		motionEventUtil.stop();
		super.finalize();
	}
	
	private void addRefreshView(){
		headView = motionEventUtil.createHeaderView();
		addHeaderView(headView, null, false);
	}
	
	private void addLoadView(){
		footView = motionEventUtil.createFooterView();
		addFooterView(footView, null, false);
	} 

	public void setRefreshAtHead(boolean refreshAtHead) {
		this.refreshAtHead = refreshAtHead;
	}

	public void enablePullToRefresh(boolean able){
		hasRefresh = able;
		motionEventUtil.switchRefresh(able);
	}

	public void enablePullUpLoad(boolean able){
		hasLoad = able;
		motionEventUtil.switchLoad(able);
	}
	
	public void setLoadMinCount(int min){
		minCount = min;
	}
	
	@Override
	public void onRefresh(){
		// Each start of refresh or load clears the cancel flag that stopRefresh(boolean) sets.
		isCancel = false;
		if(refreshListener!=null){
			refreshListener.onRefresh();
		}else{
			// With no listener the refresh is ended at once as a cancel, so the header does not
			// stay open.
			stopRefresh(true);
		}
	}
	
	@Override
	public void onLoad(){
		isCancel = false;
		if(onLoadListener!=null){
			onLoadListener.onLoad();
		}
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		scroller.startScroll(startX, startY, dx, dy, duration);
		invalidate();
	}
	
	public int getHeaderHeight(){
		int ret;
		if(isHeaderAttach()){
			// The header's height counts only while the header sits somewhere beneath this list;
			// otherwise it is 0.
			ret = headView.getHeight();
		}else{
			ret = 0;
		}
		return ret;
	}
	
	private boolean isHeaderAttach(){
		boolean ret = false;
		ViewParent view;
		if(headView != null){
			view = headView.getParent();
			// Walks up the parent chain and stops at this list (found) or at the first parent that
			// is not a ViewGroup (not found).
			while (view != null && view instanceof ViewGroup) {
				if(view == this){
					ret = true;
					break;
				}
				view = ((ViewGroup)view).getParent();
			}
		}
		return ret;
	}

	@Override
	public boolean firstItemIsVisible(){
		boolean ret = true;
		if(refreshAtHead){
			ret = getFirstVisiblePosition() == 0;
		}else{
			View topChildView = getChildAt(0);
			if (topChildView != null) { 
				// 判断第一个子元素( 一般为listview的HeaderView )的Top位置
				int topY = topChildView.getTop();
				ret = (getFirstVisiblePosition() == 0 && topY >= 0);
			}
		}
		return ret;
	}
	
	@Override
	public boolean lastItemIsVisible() {
		boolean ret = false;
		// Requires an adapter and a visible last index, plus either count >= minCount or
		// first+last != last index. With minCount 20: count 10, first 0, last 9 gives 9 == 9, so
		// false; first 3 and last 9 gives 12, so true.
		if (getAdapter()!=null&&(getAdapter().getCount() >= minCount || getFirstVisiblePosition() + getLastVisiblePosition() != (getAdapter().getCount() - 1)) && getLastVisiblePosition() == getAdapter().getCount() - 1) {
			ret = true;
		}
		return ret;
	}
	
	@Override
	public void onSelectionFirst(){
		setSelection(0);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			((PullToRefreshView)headView).updateMargin(-scroller.getCurrY());
			invalidate();
		}
		super.computeScroll();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret;
		if(hasRefresh || hasLoad){
			// Only the down press is reported here, so the helper sees a gesture's start at
			// dispatch, before onTouchEvent runs.
			if(ev.getAction()==MotionEvent.ACTION_DOWN){
				motionEventUtil.eventDispatchDown(ev);
			}
		}
		ret = super.dispatchTouchEvent(ev);
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// ret stays true if the base list throws, so a failing event is still reported as
		// consumed.
		isCancel = false;	
		boolean ret = true;
		if(hasRefresh || hasLoad){
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				motionEventUtil.eventDown(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if(motionEventUtil.eventMove(ev)){
					// A move claimed by the helper skips the base list, so the list does not
					// scroll while the header or footer is dragged.
					return true;
				}
				break;
			default:
				motionEventUtil.eventDefault(ev);
				break;
			}
		}
		try {
			ret = super.onTouchEvent(ev);
		} catch (Throwable e) {
		}
		return ret;
	}
	

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Turns off load and also removes the footer row, so the footer drops out of the adapter count
	 * that lastItemIsVisible uses.
	 */
	public void setDisableLoad() {
		enablePullUpLoad(false);
		if (this.footView != null) {
			removeFooterView(this.footView);
		}
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void stopRefresh() {
		// Ends refresh as a normal finish and leaves the isCancel field as it is.
		motionEventUtil.stopRefresh(false);
	}

	public void stopRefresh(boolean isCancel) {
		this.isCancel = isCancel;
		if(motionEventUtil!=null){
			motionEventUtil.stopRefresh(isCancel);
		}
	}

	public void stopLoad() {
		motionEventUtil.stopLoad();
	}

	public void startAutoRefresh() {
		if(motionEventUtil!=null){
			motionEventUtil.startAutoRefresh();
		}
	}
	
	public void startForceRefresh(){
		if(motionEventUtil!=null){
			motionEventUtil.startForceRefresh();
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
		return scroller.getObserver();
	}

	@Override
	public boolean isScrollFinish() {
		return scroller.isFinished();
	}

	@Override
	public boolean isPositionValidPullToRefresh(MotionEvent ev){
		// Without a listener, a pull may start from any touch position.
		if (null != validPullToRefreshListener) {
			return validPullToRefreshListener.isValidPullToRefreshListener(ev);
		}
		return true;
	}

	@Override
	public void onHeaderLayout() {
		// Acts once after a restore: it jumps back to the saved row and offset with zero duration,
		// then clears the flag so later header layouts do nothing.
		if(isRestored){
			isRestored = false;
			smoothScrollToPositionFromTop(this.currentTopPos, this.topOffset, 0); 
			invalidate();
		}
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
		if(mIsAttachedToWindow) {
			((PullToRefreshView)v).onStart();
		}
	}
	
	private void removeFromMap(View v) {
		if(v == null || !(v instanceof PullToRefreshView) || !mHeaderSet.contains(v))
			return;
		((PullToRefreshView)v).onFinish();
		mHeaderSet.remove(v);
	}
	
	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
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
		mIsAttachedToWindow = false;
		Iterator<PullToRefreshView> it = mHeaderSet.iterator();
		while(it.hasNext()) {
			it.next().onFinish();
		}
	}

	/**
	 * Set by onRestoreInstanceState and cleared by onHeaderLayout; while it is set, the restored
	 * list is first sent to row 0.
	 */
	boolean isRestored = false;
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Order matters: the base restore runs first, then the saved row and offset are copied out
		// before the list is sent to row 0.
		super.onRestoreInstanceState(state); 
		isRestored = true;
		getStateParms(state);
		scrollListToTop();
	}
	
	private int topOffset;
	private int currentTopPos;
	/**
	 * Reads the viewTop and position fields of the saved state by reflection. If the state class
	 * lacks them, the error is printed and the earlier values are kept (0 before any restore).
	 */
	private void getStateParms(Parcelable s) {
		Class c;
		Field viewToF,positionF;
		if (s != null) {
			c = s.getClass();
			try {
				viewToF = c.getDeclaredField("viewTop");
				positionF = c.getDeclaredField("position");
				viewToF.setAccessible(true);
				positionF.setAccessible(true);
				topOffset = (Integer)viewToF.get(s);
				currentTopPos = (Integer)positionF.get(s);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	private void scrollListToTop() {
		if(isRestored){
			setSelection(0);
		}
	}

	private void setHeaderViewSubTitleInner(boolean isVisible, String text) {
		((HDNewPullToRefreshView) this.headView).setSubTitleVisible(isVisible);
		((HDNewPullToRefreshView) this.headView).setSubTitleText(text);
		// After the subtitle changes, the helper is given the header's new height, and the list
		// redraws only when the helper reports a change.
		if (motionEventUtil.updateMachineHeight(((HDNewPullToRefreshView) this.headView).getViewHeight())) {
			invalidate();
		}
	}
	
	public void setValidPullToRefreshListener(
			ValidPullToRefreshListener validPullToRefreshListener) {
		this.validPullToRefreshListener = validPullToRefreshListener;
	}
	/**
	 * Lets a caller decide from the touch event whether a pull-to-refresh may start there.
	 */
	public interface ValidPullToRefreshListener {
		public boolean isValidPullToRefreshListener(MotionEvent ev);
	}
}
