/*
 * Progress dialogs keyed by lock strings and chained one per context. Static show() walks the
 * parent/next chain to the dialog whose context hash matches, creating it lazily, and adds a lock
 * there. doDismissProgressDialog removes a lock along the same chain and dismisses the dialog once
 * its lock list is empty. A lock without a cancel listener makes the dialog non-cancelable until
 * it is released. dismiss() unlinks the dialog from the chain, and window attach and detach events
 * track visibility and report dialogs detached without dismiss().
 */
package com.alrebex.rooban.tools.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrebex.rooban.R;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDStatefulApp;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.screen.HDScreenUtil;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.ArrayList;

public class HDProgressDialog extends ProgressDialog implements DialogInterface.OnCancelListener, HDStatefulApp.LifecycleCallBack {

	private String message;
	private TextView textView;
	private LinearLayout ll;
	private HDContextInfo mContextInfo = new HDContextInfo();
	public boolean showFlag = false;
	/**
	 * Locks are held newest first, because addLock inserts at index 0.
	 */
	private ArrayList<ProgressLock> mProgressLocks = new ArrayList<ProgressLock>();
	/**
	 * Counts locks with no cancel listener. While it is above zero the dialog stays
	 * non-cancelable.
	 */
	private int mProgressIrrevocableNum = 0;
	/**
	 * Set by dismiss(), so that onDetachedFromWindow can tell an explicit dismissal from a detach
	 * that should be reported as a leak.
	 */
	private boolean callDismiss = false;
	/**
	 * Doubly linked chain of dialogs, one per context. dismiss() splices an entry out and getNext
	 * appends a new one.
	 */
	HDProgressDialog parent;
	HDProgressDialog next;
	private View mTransfigurationView;
	public static final int STYLE_NORMAL = 0;

	private static class ProgressLock {
		String lock;
		HDDialogUtils.ProgressDialogCancelListener mCancelListener;
	}

	/**
	 * A null listener marks the lock irrevocable. Cancelability is recomputed from the counter on
	 * every add, so a single irrevocable lock blocks cancellation.
	 */
	private void addLock(String lock, HDDialogUtils.ProgressDialogCancelListener cancelListener) {
		ProgressLock mProgressLock = new ProgressLock();
		mProgressLock.lock = lock;
		if (cancelListener == null) {
			mProgressLock.mCancelListener = null;
			mProgressIrrevocableNum++;
		} else {
			mProgressLock.mCancelListener = cancelListener;
		}
		if (mProgressIrrevocableNum > 0) {
			this.setCancelable(false);
		} else {
			this.setCancelable(true);
		}
		mProgressLocks.add(0, mProgressLock);
	}

	/**
	 * Compared against the class name in dismiss(). After setTag changes it, dismiss() no longer
	 * unlinks the dialog from the chain.
	 */
	private String TAG = this.getClass().getName();

	public HDProgressDialog(Context context, int theme) {
		super(context, R.style.CustomProgressDialog);
		init(context);
	}

	public HDProgressDialog(HDProgressDialog parent, Context context, View view, String lock, HDDialogUtils.ProgressDialogCancelListener cancelListener) {
		super(context, R.style.CustomProgressDialog);
		this.parent = parent;
		this.mTransfigurationView = view;
		addLock(lock, cancelListener);
		init(context);
	}

	public static void initView(Context context) {
	}

	boolean followActivityDismiss = false;
	boolean transfiguration = false;

	/**
	 * With no view supplied, the mascot layout is inflated as a square one eighth of the screen
	 * width (135 px on a 1080 px screen), and a tap on it dismisses the dialog.
	 */
	private void init(Context context) {
		mContextInfo = new HDContextInfo(context);
		this.setOnCancelListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (mTransfigurationView == null) {
			mTransfigurationView = LayoutInflater.from(context).inflate(R.layout.mascot_layout, null);
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point p = new Point();
			display.getSize(p);
			lp = new LinearLayout.LayoutParams(HDScreenUtil.getScreenWidth(context) / 8, HDScreenUtil.getScreenWidth(context) / 8);
			mTransfigurationView.setLayoutParams(lp);
			mTransfigurationView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			mTransfigurationView.setLayoutParams(lp);
			// A supplied view is wrapped as-is. The transfiguration flag later makes
			// loadContentByStyle remove the container's padding and margins.
			transfiguration = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentByStyle(mTransfigurationView);
	}

	private void loadContentByStyle(View view) {

		// Runs only from onCreate, so a message set after creation is stored but not laid out
		// again here; changeMessage handles later updates.
		setContentView(R.layout.dialog_progress_layout);
		ll = (LinearLayout) findViewById(R.id.layout);
		textView = (TextView) findViewById(R.id.message);

		if (TextUtils.isEmpty(message)) {
			textView.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) ll.getLayoutParams();
			lllp.bottomMargin = 0;
			ll.setLayoutParams(lllp);

			// wrap the message after every 8 characters
			StringBuilder newMessage = new StringBuilder();
			int size = this.message.length();
			int newLineFlage = 0;
			// A line break follows every eighth character. "ABCDEFGHIJ" becomes "ABCDEFGH\nIJ",
			// and a 16-character message ends with a trailing newline.
			for (int i = 0; i < size; i++) {
				newMessage.append(this.message.charAt(i));
				newLineFlage++;
				if (newLineFlage == 8) {
					newLineFlage = 0;
					newMessage.append("\n");
				}
			}

			this.textView.setText(newMessage.toString());
		}
		if (transfiguration) {
			((LinearLayout) ll.getParent()).setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) ll.getLayoutParams();
			lllp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			lllp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			lllp.bottomMargin = 0;
			lllp.topMargin = 0;
			lllp.leftMargin = 0;
			lllp.rightMargin = 0;
			ll.setLayoutParams(lllp);

		}
		// A view can have only one parent, so a view reused from an earlier dialog is detached
		// first. The parent is assumed to be a LinearLayout.
		if (view.getParent() != null) {
			LinearLayout parent = (LinearLayout) view.getParent();
			parent.removeView(view);
		}
		ll.addView(view);
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(layoutParams);
		ll.setBackgroundColor(0);
	}

	/**
	 * textView exists only after onCreate, so calls made before the dialog is created do nothing.
	 */
	public void changeMessage(CharSequence message) {
		if (this.textView != null) {
			this.textView.setText(message);
			this.textView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setMessage(CharSequence message) {
		// Null is ignored. Any character sequence is kept as plain text.
		if (message != null) {
			this.message = message.toString();
			super.setMessage(message);
		}
	}

	/**
	 * Routes the request along the chain to the dialog whose context matches, creating it through
	 * getNext if needed. That dialog takes the lock and is shown only if it is neither showing nor
	 * already attached.
	 */
	public static void show(HDProgressDialog dialog, Context context, String lock, HDDialogUtils.ProgressDialogCancelListener cancelListener) {

		HDLogger.d("test.... show key=" + lock);
		if (dialog != null) {
			// Contexts are matched by hashCode. A mismatch recurses into the next dialog, which
			// getNext creates already holding this lock.
			if (context.hashCode() != dialog.mContextInfo.getHashCode()) {
				show(dialog.getNext(context, lock, cancelListener), context, lock, cancelListener);
			} else {
				dialog.addLock(lock, cancelListener);
				if (!dialog.isShowing() && !dialog.showFlag) {
					try {
						// Exceptions from show() are logged and not rethrown, so the lock stays
						// recorded even if the window could not be displayed.
						dialog.show();
					} catch (Exception e) {
						HDLogger.e("", e);
					}
				}
			}
		}
	}

	@Override
	public void dismiss() {
		try {
            this.callDismiss = true;
            // Unlinking: a middle entry hands its next to the parent through childDead. A head
            // entry makes its next the new head and reports it to HDDialogUtils.progressDead.
            if (this.getClass().getName().equals(TAG)) {
                if (this.parent != null) {
                    this.parent.childDead(this.next);
                } else {
                    if (this.next != null) {
                        this.next.parent = null;
                    }
                    HDDialogUtils.progressDead(this.next);
                }
            }
            super.dismiss();
        } catch (IllegalArgumentException e) {
            HDLogger.e(getClass().getName() + " dismiss(), state error", e);
        }
    }

	private void childDead(HDProgressDialog next) {
		this.next = next;
		if (this.next != null) {
			this.next.parent = this;
		}
	}

	/**
	 * Creates the successor only once. The new dialog already holds ckey with the given listener,
	 * or none, which makes it irrevocable.
	 */
	private HDProgressDialog getNext(Context context, String ckey, HDDialogUtils.ProgressDialogCancelListener cancelListener) {
		HDAssert.assertNotNull(context);
		if (this.next == null) {
			this.next = new HDProgressDialog(this, context, null, ckey, cancelListener);
		}
		return this.next;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.showFlag = false;

		// A detach without an earlier dismiss() call is reported to HDDialogUtils as a possible
		// leak for this context's class.
		if (!callDismiss) {
			HDDialogUtils.viewStackLeakage(this, this, mContextInfo.getClassName());
		}
		if (followActivityDismiss) {
			dismiss();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.showFlag = true;
		if (followActivityDismiss) {
			dismiss();
		}
	}

	public void setTag(String transfigurationDialog) {
		TAG = transfigurationDialog;
	}

	public void changeProgressMessage(Context context, String lock, String msg) {

		// Searches this dialog's locks. If none match, the call is delegated to the next dialog,
		// which getNext creates holding this lock with no cancel listener if it does not exist
		// yet.
		for (int i = mProgressLocks.size() - 1; i >= 0; i--) {
			ProgressLock mProgressLock = mProgressLocks.get(i);
			if (mProgressLock.lock.equals(lock)) {
				changeMessage(msg);
				return;
			}
		}
		getNext(context, lock, null).changeProgressMessage(context, lock, msg);
	}

	public boolean doDismissProgressDialog(Context context, String lock, DialogInterface.OnDismissListener onDismissListener, boolean followActivity) {
		return doDismissProgressDialog(new HDContextInfo(context), lock, onDismissListener, followActivity);
	}

	/**
	 * Releases every entry of lock held by this dialog when the context matches. Only if none
	 * match is the request passed down the chain.
	 */
	public boolean doDismissProgressDialog(HDContextInfo contextInfo, String lock, DialogInterface.OnDismissListener onDismissListener, boolean followActivity) {
		boolean isMe = false;
		boolean isCallDismiss = false;
		if (contextInfo.isEqual(this.mContextInfo)) {
			for (int i = mProgressLocks.size() - 1; i >= 0; i--) {
				ProgressLock mProgressLock = mProgressLocks.get(i);
				if (mProgressLock.lock.equals(lock)) {
					isMe = true;
					// Removes the matched entry; the downward index still visits the remaining
					// earlier entries safely.
					while (mProgressLocks.remove(mProgressLock)) {
						;
					}
					if (mProgressLock.mCancelListener == null) {
						mProgressIrrevocableNum--;
					}
					if (mProgressLocks.isEmpty()) {
						if (this.isShowing()) {
							if (onDismissListener != null)
								this.setOnDismissListener(onDismissListener);
							isCallDismiss = true;
							// When followActivity is set and the window is attached, dismissal is
							// deferred. The dialog registers for the activity's lifecycle, and
							// onActivityPaused, onAttachedToWindow or onDetachedFromWindow then
							// call dismiss().
							if (followActivity && this.showFlag) {
								this.followActivityDismiss = true;
								HDBaseApp.getContext().registerLifecycleCallback_Disposable(contextInfo.getClassName(), this);
							} else {
								dismiss();
							}
						} else {
							this.dismiss();
						}
					} else {
						HDLogger.d("lockLis is not empty");
					}
					if (mProgressIrrevocableNum < 1)
						this.setCancelable(true);
				}
			}
		} else
			HDLogger.d("context is error");
		if (!isMe && this.next != null) {
			this.next.doDismissProgressDialog(contextInfo, lock, onDismissListener, followActivity);
		}
		// True only if this dialog held the lock and was showing when its last lock was released;
		// a result from the next dialog is not returned.
		return isMe && isCallDismiss ? true : false;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		for (ProgressLock mProgressLock : mProgressLocks) {
			mProgressLock.mCancelListener.onCancel();
		}
	}

	@Override
	public boolean onActivityPaused(Activity activity) {
		// Completes a dismissal deferred by doDismissProgressDialog with followActivity.
		this.dismiss();
		return true;
	}

	@Override
	public boolean onActivityResumed(Activity activity) {
		return false;
	}

	@Override
	public boolean onActivityDestroyed(Activity activity) {
		return true;
	}

	@Override
	public boolean onActivitySaveInstanceState(Activity activity, Bundle arg1) {
		return false;
	}

	@Override
	public boolean onActivityCreated(Activity activity, Bundle arg1) {
		return false;
	}

	/**
	 * Walks the rest of the chain first, then dismisses this dialog if its context hash equals the
	 * activity's hash.
	 */
	public void checkLeakage(Activity activity) {
		if (this.next != null)
			this.next.checkLeakage(activity);
		if (mContextInfo.getHashCode() == activity.hashCode())
			this.dismiss();
	}
}
