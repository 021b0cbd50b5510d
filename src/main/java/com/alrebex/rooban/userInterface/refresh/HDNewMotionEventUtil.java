/*
 * Wraps an HDPullToRefreshMachine for a scrolling view. It builds the header and footer views,
 * hands them to the machine, and forwards touch events, switches and state changes to it. The
 * header's real height is only known after its first layout, so a global layout listener records
 * it, hides the header and sets hasValidHeight. Automatic and forced refreshes are scheduled as
 * runnables on a Handler. They repost themselves until that height is known and, for a forced
 * refresh, until the machine reads NORMAL. Call createHeaderView before starting an automatic
 * refresh, because the wait ends only when that listener fires.
 */
package com.alrebex.rooban.userInterface.refresh;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class HDNewMotionEventUtil implements
		HDIOnDataRefreshFinishListener {

	/**
	 * Created in init from the constructor, so the delegating methods below can use it without a
	 * null check.
	 */
	HDPullToRefreshMachine machine;

	/**
	 * 更新数据的倒计时 500ms
	 */
	protected final static int AUTO_REFRESH_DELAY = 500;
	/**
	 * Pending tasks posted to mAutoRefreshHandler; a task clears its own field once it has acted,
	 * and the init methods only build a new one while the field is null.
	 */
	protected Runnable autoRefreshRunnable;
	protected Runnable forceRefreshRunnable;
	protected Runnable toLoadingRunnable;

	protected final static int REFRESH = 1;

	Context mContext;
	ViewExecutor viewExecutor;
	/**
	 * footer的默认高度
	 */
	protected int defaultfooterHight;

	/**
	 * Set once the header's first global layout has reported its height; the refresh runnables
	 * keep reposting themselves until it is true.
	 */
	private boolean hasValidHeight = false;
	/**
	 * Created with no Looper argument, so it posts to the Looper of the thread that constructs
	 * this object.
	 */
	protected Handler mAutoRefreshHandler = new Handler();

	public interface RefreshListener {
		void onStop(int state);
		void onCancel(int state);
	}

	/**
	 * Callbacks into the hosting list or scroll view; init hands it to the machine, and
	 * onHeaderLayout is called here once the header has been measured.
	 */
	public interface ViewExecutor {
		void onHeaderLayout();

		void init(Context context);

		void onRefresh();

		void onLoad();

		boolean lastItemIsVisible();

		boolean firstItemIsVisible();

		void onSelectionFirst();

		boolean isPositionValidPullToRefresh(MotionEvent ev);

		HDScrollerObserver getScrollerObserver();

		void scroll();

		void startScroll(int startX, int startY, int dx, int dy, int duration);

		boolean isScrollFinish();
	}

	/**
	 * Contract for the header view; HDNewPullToRefreshView implements it.
	 */
	public interface PullToRefreshView {
		void animationDown();

		void animationUp();

		void setTextInfo(String textKey, Handler mainThreadHandler);

		void setState(int state, Handler mainThreadHandler);

		void updateMargin(int topMargin);

		void onStart();

		void onFinish();

		void setOnDataRefreshFinishListener(HDIOnDataRefreshFinishListener mHDIOnDataRefreshFinishListener);

		int getTopMargin();

	}

	protected RefreshListener refreshListener;

	public HDNewMotionEventUtil(Context context, ViewExecutor viewExecutor) {
		mContext = context;
		this.viewExecutor = viewExecutor;
		init();
	}

	public LinearLayout createHeaderView() {
		final PullToRefreshView headerView = new HDNewPullToRefreshView(
				mContext);
		// The header's implementation of this registration is empty, and onRefreshEnd here is
		// empty too.
		headerView.setOnDataRefreshFinishListener(this);
		((LinearLayout) headerView).getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						int height = ((LinearLayout) headerView).getHeight();
						machine.headerHeight = height;
						// A negative top margin equal to the height pulls the header fully out of
						// sight, e.g. a 150 px header gets margin -150.
						headerView.updateMargin(-height);
						hasValidHeight = true;
						((LinearLayout) headerView)
								.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						if (viewExecutor != null) {
							viewExecutor.onHeaderLayout();
						}
					}
				});
		// Before any layout this height is 0 for a new view; the listener above later replaces
		// machine.headerHeight with the real value.
		machine.setHeader(headerView, ((LinearLayout) headerView).getHeight());
		return (LinearLayout) headerView;
	}

	public HDScrollViewFooter createFooterView() {
		// 30 dp converted to pixels, e.g. 90 px on a screen with density 3.0; the footer starts
		// hidden by a margin of minus that value.
		defaultfooterHight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30,
				mContext.getResources().getDisplayMetrics());
		HDScrollViewFooter footer = new HDScrollViewFooter(mContext);
		footer.updateMargin(-defaultfooterHight);
		machine.setFooter(footer, defaultfooterHight);
		return footer;
	}

	public void switchLoad(boolean on) {
		machine.switchLoad(on);
	}

	public void switchRefresh(boolean on) {
		machine.switchRefresh(on);
	}

	public void eventDispatchDown(MotionEvent ev) {
		machine.eventDispatchDown(ev);
	}

	public void eventDown(MotionEvent ev) {
		machine.eventDown(ev);
	}

	public boolean eventMove(MotionEvent ev) {
		return machine.eventMove(ev);
	}

	public void eventDefault(MotionEvent ev) {
		machine.eventDefault(ev);
	}

	/**
	 * Moves straight to the finish animation without cancelling any pending auto or forced refresh
	 * task.
	 */
	public void stopRefresh() {

		machine.changeState(HDPullToRefreshMachine.FINISHANIM);
	}

	/**
	 * 刷新停止,并移除待执行的自动刷新任务
	 */
	public void stopRefresh(boolean isException) {
		// Cancelling the pending tasks first keeps a scheduled refresh from starting loading again
		// right after this stop.
		if (autoRefreshRunnable != null) {
			mAutoRefreshHandler.removeCallbacks(autoRefreshRunnable);
			autoRefreshRunnable = null;
		}
		if (forceRefreshRunnable != null) {
			mAutoRefreshHandler.removeCallbacks(forceRefreshRunnable);
			forceRefreshRunnable = null;
		}
		if (toLoadingRunnable != null) {
			mAutoRefreshHandler.removeCallbacks(toLoadingRunnable);
		}
		machine.changeState(HDPullToRefreshMachine.FINISHANIM);
	}

	/**
	 * 加载停止
	 */
	public void stopLoad() {
		// Only a running load is finished; in any other state the call has no effect.
		if (machine.getStateNow() == HDPullToRefreshMachine.LOADINGLOAD) {
			machine.changeState(HDPullToRefreshMachine.FINISHANIMLOAD);
		}
	}

	public void startAutoRefresh() {
		// Builds the task only if none is pending, then runs it after 500 ms.
		initRunnable();
		mAutoRefreshHandler.postDelayed(autoRefreshRunnable, AUTO_REFRESH_DELAY);
	}

	public void startForceRefresh() {
		// From NORMAL this is a plain auto refresh; otherwise the forced task waits until the
		// state reads NORMAL.
		if (machine.getStateNow() == HDPullToRefreshMachine.NORMAL) {
			startAutoRefresh();
		} else {
			if (machine.getStateNow() == HDPullToRefreshMachine.LOADING) {
				// Ends the running refresh by moving to FINISHANIM, since the forced task below
				// only proceeds once the state reads NORMAL.
				stopRefresh();
			}
			initForceRunnable();
			mAutoRefreshHandler.postDelayed(forceRefreshRunnable,
					AUTO_REFRESH_DELAY);
		}

	}

	/**
	 * Timeline from LOADING: stop at 0 ms, first check at 500 ms, then a recheck every 250 ms
	 * until the header is measured and the state is NORMAL, and the refresh starts 200 ms after
	 * the check that passes.
	 */
	private void initForceRunnable() {
		if (toLoadingRunnable == null) {
			toLoadingRunnable = new Runnable() {

				@Override
				public void run() {
					// Checked again because the state may change during the 200 ms wait; if it is
					// no longer NORMAL the task does nothing and stays assigned for reuse.
					if (machine.getStateNow() == HDPullToRefreshMachine.NORMAL) {
						mAutoRefreshHandler.removeCallbacks(toLoadingRunnable);
						autoRefresh();
						toLoadingRunnable = null;
					}
				}
			};
		}
		if (forceRefreshRunnable == null) {
			forceRefreshRunnable = new Runnable() {
				@Override
				public void run() {
					if (hasValidHeight && machine.getStateNow() == HDPullToRefreshMachine.NORMAL) {
						mAutoRefreshHandler.removeCallbacks(forceRefreshRunnable);
						mAutoRefreshHandler.postDelayed(toLoadingRunnable, 200);
						forceRefreshRunnable = null;
					} else {
						mAutoRefreshHandler.removeCallbacks(forceRefreshRunnable);
						mAutoRefreshHandler.postDelayed(forceRefreshRunnable, 250);
					}
				}
			};
		}
	}

	/**
	 * After the first 500 ms delay it polls every 100 ms until the header height is known, so a
	 * refresh requested before layout still starts.
	 */
	private void initRunnable() {
		if (autoRefreshRunnable == null) {
			autoRefreshRunnable = new Runnable() {
				@Override
				public void run() {
					if (hasValidHeight) {
						mAutoRefreshHandler.removeCallbacks(autoRefreshRunnable);
						autoRefresh();
						// Clearing the field lets the next startAutoRefresh build a fresh task.
						autoRefreshRunnable = null;
					} else {
						mAutoRefreshHandler.removeCallbacks(autoRefreshRunnable);
						mAutoRefreshHandler.postDelayed(autoRefreshRunnable, 100);
					}

				}
			};
		}
	}

	public void autoRefresh() {
		// Enters LOADING at once with no delay or height check; the scheduled tasks call this once
		// the header is ready.
		machine.changeState(HDPullToRefreshMachine.LOADING);
	}

	public boolean getClickable() {
		return machine.getClickable();
	}

	public void setClickable(boolean clickable) {
		machine.setClickable(clickable);
	}

	/**
	 * Returns true only when a header exists and the height changed, and then re-hides it with the
	 * new height: 120 to 150 sets margin -150 and returns true, while passing 150 again returns
	 * false.
	 */
	public boolean updateMachineHeight(int headerHeight) {
		boolean res = false;
		if (machine.headerView != null
				&& machine.headerHeight != headerHeight) {
			machine.headerHeight = headerHeight;
			machine.headerView.updateMargin(-machine.headerHeight);
			res = true;
		}
		return res;
	}

	public void registerTask(int serial, Runnable task) {
		machine.registerTask(serial, task);
	}

	public void unregisterTask(int serial) {
		machine.unregisterTask(serial);
	}

	private void init() {
		machine = new HDPullToRefreshMachine();
		machine.setViewExecutor(viewExecutor);
	}

	public void stop() {
		machine.stop();
	}

	/**
	 * Nothing to do here; the header view does not keep the listener registered in
	 * createHeaderView.
	 */
	@Override
	public void onRefreshEnd() {

	}

}
