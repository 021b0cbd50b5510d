/*
 * Manages the app's shared dialogs through one lazily created instance that the static methods
 * delegate to: queued message dialogs, one reusable progress dialog, timed view dialogs and toast
 * dialogs. Message dialog requests go into a linked queue, matched to dialogs by listener
 * identity, with at most one current dialog plus one displaced dialog held in a cache slot.
 * Progress dialog show and dismiss work is posted to a handler on the thread that created the
 * instance. Dismissals that carry a follow-up task are serialised on a background "dialog" thread,
 * which polls two shared volatile flags until the dismissal resolves. `init` must run before any
 * dismissal that carries a follow-up task, because it creates that background handler.
 */
package com.alrebex.rooban.tools.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.R;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDStatefulApp;
import com.alrebex.rooban.localBroadcastNotification.HDLocalBroadcastNotificationMgr;
import com.alrebex.rooban.tools.HDUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.LinkedList;

/**
 * Implements the message-dialog holder callback so a cancelled dialog can remove its own queue
 * entry.
 */
public class HDDialogUtils implements  HDMessageDialog.HDMessageDialogHolder {


    /**
     * Handler on the "dialog" HandlerThread. It is null until `init` runs, and it runs one task at
     * a time, so dismissals with a follow-up task wait their turn.
     */
    Handler dialogHandler;
    /**
     * Created on first `getInstance` call, with no locking, so first use should come from a single
     * thread.
     */
    private static HDDialogUtils mHDDialogUtils;
    /**
     * The first field is the current message dialog. The cache holds a dialog displaced by a
     * priority request, which is cancelled once the next dialog shows.
     */
    private HDMessageDialog mHDMessageDialog, mHDMessageDialog_cache;
    private HDProgressDialog mHDProgressDialog;
    private HDProgressDialog mTransfigurationDialog;
    /**
     * Build infos for pending and displayed message dialogs, in display order. Entries are found
     * by listener identity, not equality.
     */
    private LinkedList<HDMessageDialog.HDMessageDialogBuildInfo> mMessageInfo = new LinkedList();
    /**
     * Set true when a dismissal did not happen or a new progress dialog was created. A waiting
     * dismissal then skips its follow-up task.
     */
    private volatile boolean outDismissWait;
    /**
     * False while a dismissal with a follow-up task waits for its dismiss listener; true once it
     * fires or the wait is released.
     */
    volatile boolean progressDismissed;

    private HDDialogUtils() {
    }

    /**
     * Shows a view in a progress-style dialog on the current activity and cancels it after
     * `showTime` milliseconds.
     */
    public static void showTransfigurationDialog(View v, int showTime, DialogInterface.OnCancelListener cancelListener) {
        getInstance().showTransfigurationDialog_Ety(null, v, showTime, cancelListener);
    }
    public static void showTransfigurationDialog(Context c, View v, int showTime, DialogInterface.OnCancelListener cancelListener) {
        getInstance().showTransfigurationDialog_Ety(c, v, showTime, cancelListener);
    }

    public static void cancelMessageDialog(HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener) {
        getInstance().cancelMessageDialog_Ety(mHDMessageDialogListener);
    }

    public static void showMsgDialog(Context c, HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, HDMessageDialog.HDMessageDialogBuildInfo mHDMessageDialogBuildInfo) {
        getInstance().showMsgDialog_Ety(c, mHDMessageDialogListener, mHDMessageDialogBuildInfo);
    }

    /**
     * Unlike `showMsgDialog`, this jumps to the front of the queue and replaces any showing
     * dialog. Countdowns for all three buttons are zero.
     */
    public static void showMsgDialog_OldDriver(Context c, HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, int btnNum, boolean showBack, boolean touchOutsideCancel, String titleString, String msg, String[] btnsStr) {
        getInstance().showMsgDialog_OldDriver(c, mHDMessageDialogListener, new HDMessageDialog.HDMessageDialogBuildInfo(btnNum, showBack, touchOutsideCancel, titleString, msg, btnsStr,new int[]{0,0,0}));
    }

    public static void showMsgDialog(Context c, HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, int btnNum, boolean showBack, boolean touchOutsideCancel, String titleString, String msg, String[] btnsStr) {
        HDDialogUtils.showMsgDialog(c, mHDMessageDialogListener, new HDMessageDialog.HDMessageDialogBuildInfo(btnNum, showBack, touchOutsideCancel, titleString, msg, btnsStr,new int[]{0,0,0}));
    }

    public static void showMsgDialog(Context c, HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, int btnNum, boolean showBack, boolean touchOutsideCancel, String titleString, String msg, String[] btnsStr,int[] countdowns) {
        HDDialogUtils.showMsgDialog(c, mHDMessageDialogListener, new HDMessageDialog.HDMessageDialogBuildInfo(btnNum, showBack, touchOutsideCancel, titleString, msg, btnsStr,countdowns));
    }

    /**
     * Uses the build-info constructor without countdowns, so any countdown comes from that
     * constructor's defaults.
     */
    public static void showMsgDialog(Context c, HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, int btnNum, boolean showBack, boolean touchOutsideCancel, String titleString, SpannableString msg, String[] btnsStr) {
        HDDialogUtils.showMsgDialog(c, mHDMessageDialogListener, new HDMessageDialog.HDMessageDialogBuildInfo(btnNum, showBack, touchOutsideCancel, titleString, msg, btnsStr));
    }

    /**
     * Single button, no back button, not cancellable by an outside touch. The title and button
     * text come from string resources of `c`, so `c` must not be null.
     */
    public static void showConfirmDialog(Context c, HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, String msg) {
        HDDialogUtils.showMsgDialog(c, mHDMessageDialogListener, HDMessageDialog.FLAG_BUTTON_NUMBER_SINGLE, false, false, c.getResources().getText(R.string.rb_confirm_alert_title).toString(), msg, new String[]{c.getResources().getText(R.string.rb_confirm_alert_btn).toString()});
    }

    public static void showConfirmDialog(Context c, HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, String msg,String btnTitle) {
        HDDialogUtils.showMsgDialog(c, mHDMessageDialogListener, HDMessageDialog.FLAG_BUTTON_NUMBER_SINGLE, false, false, c.getResources().getText(R.string.rb_confirm_alert_title).toString(), msg, new String[]{btnTitle});
    }

    /**
     * The trailing varargs context is used only when exactly one is passed. With zero, two or
     * more, the dialog attaches to the current activity.
     */
    public static void showProgressDialog(String l,
                                          String msg, ProgressDialogCancelListener cancelListener,Context ...context) {

        Context context1 = null;
        if(context.length==1){
            context1=context[0];
        }
        getInstance().showProgressDialog_Ety(l, msg, cancelListener,context1);
    }

    public static void changeProgressMessage(Context context, String l,
                                          String msg) {
        getInstance().changeProgressMessage_Ety(context,l, msg);
    }

    /**
     * Resolves the target context the same way: it takes the single non-null argument, else the
     * current activity. A null argument therefore also falls back.
     */
    private static Context getContext(Context ...context){

        Context c =null;
        if(context.length==1 &&context[0]!=null){
            c=context[0];
        }else {
            c= HDBaseApp.getContext().getCurrentActivity();
        }

        return c;

    }

    /**
     * Plain dismissal with no follow-up. `followActivity` false is passed through to the progress
     * dialog's own dismiss logic.
     */
    public static void dismissProgressDialog(String l, Context ...context) {
        getInstance().dismissProgressDialog_Ety(getContext(context), l, false);
    }


    public static void dismissProgressDialogFollowActivity(String l, Context ...context) {
        getInstance().dismissProgressDialog_Ety(getContext(context), l, true);
    }

    /**
     * Dismisses and then posts `endTask` to the creating thread, but only if the dismiss listener
     * actually fires (see the dismissal method that takes a Runnable).
     */
    public static void dismissProgressDialog(String l, Runnable endTask, Context ...context) {
        getInstance().dismissProgressDialog_Ety(getContext(context), l, endTask);
    }

    /**
     * Same as the overloads above, but the caller supplies a prebuilt HDContextInfo instead of a
     * Context.
     */
    public static void dismissProgressDialog(String l, HDContextInfo contextInfo) {
        getInstance().dismissProgressDialog_Ety(contextInfo, l, false);
    }

    public static void dismissProgressDialogFollowActivity(String l, HDContextInfo contextInfo) {
        getInstance().dismissProgressDialog_Ety(contextInfo, l, true);
    }

    public static void dismissProgressDialog(String l, Runnable endTask, HDContextInfo contextInfo) {
        getInstance().dismissProgressDialog_Ety(contextInfo, l, endTask);
    }
    
    /**
     * Must be called once before dismissals with follow-up tasks; `cleanFlag` names the local
     * broadcast that empties the message queue.
     */
    public void init(String cleanFlag) {

        HDBaseApp.getContext().registerActivityObserver(new HDStatefulApp.LifecycleCallBack() {
            @Override
            public boolean onActivityPaused(Activity activity) {
                return false;
            }

            @Override
            public boolean onActivityResumed(Activity activity) {
                return false;
            }

            // A destroyed activity lets the shared progress dialog check whether it is still bound
            // to that activity.
            @Override
            public boolean onActivityDestroyed(Activity activity) {
                if(mHDDialogUtils != null && mHDDialogUtils.mHDProgressDialog != null){
                    mHDDialogUtils.mHDProgressDialog.checkLeakage(activity);
                }
                return false;
            }

            @Override
            public boolean onActivitySaveInstanceState(Activity activity, Bundle outState) {
                return false;
            }

            @Override
            public boolean onActivityCreated(Activity activity, Bundle savedInstanceState) {
                return false;
            }
        });

        // The thread is started before `getLooper` is called. `HandlerThread.getLooper` returns
        // null for an unstarted thread, which would leave the handler without a looper.
        HandlerThread ht = new HandlerThread("dialog");
        // Clearing the queue drops pending requests only; a dialog already showing stays open.
        HDLocalBroadcastNotificationMgr.sharedInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mMessageInfo.clear();
            }
        }, cleanFlag);
        ht.start();
        dialogHandler = new Handler(ht.getLooper());
    }


    /**
     * Not synchronized; two threads calling this at once on first use could each create an
     * instance.
     */
    public static HDDialogUtils getInstance() {
        if (mHDDialogUtils == null) {
            mHDDialogUtils = new HDDialogUtils();
        }
        return mHDDialogUtils;
    }

    /**
     * Removes one matching queue entry per call, then recurses until none match. Only that last
     * call cancels the matching dialogs. Example: with two queued entries for listener L, calls
     * one and two each remove an entry, and call three finds none and cancels L's dialog.
     */
    public void cancelMessageDialog_Ety(HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener) {
        boolean isRemoved = false;
        for (HDMessageDialog.HDMessageDialogBuildInfo info : mMessageInfo) {

            if (info.getHDMessageDialogListener() == mHDMessageDialogListener) {
                // The loop breaks right after `remove`, because changing a LinkedList while a
                // for-each loop walks it would throw ConcurrentModificationException on the next
                // step.
                mMessageInfo.remove(info);
                isRemoved = true;
                break;
            }
            ;

        }

        if (isRemoved) {
            cancelMessageDialog_Ety(mHDMessageDialogListener);
        } else {
            // A dialog counts only if it is showing and its listener is the same object. After
            // cancelling, the head of the queue is shown on the current activity.
            if (mHDMessageDialog != null && mHDMessageDialog.isShowing() && mHDMessageDialog.getListener() == mHDMessageDialogListener) {
                mHDMessageDialog.cancel();
                mHDMessageDialog = null;

                if (mMessageInfo.size() > 0) {
                    showMsgDialog(HDBaseApp.getContext().getCurrentActivity(), mMessageInfo.getFirst());
                }

            }
            // The displaced dialog is checked separately, because a priority request may have
            // pushed the listener's dialog into the cache.
            if (mHDMessageDialog_cache != null && mHDMessageDialog_cache.isShowing() && mHDMessageDialog_cache.getListener() == mHDMessageDialogListener) {
                mHDMessageDialog_cache.cancel();
                mHDMessageDialog_cache = null;
            }
        }

    }


    /**
     * `c` is cast to Activity before any type check, so callers pass an Activity.
     */
    private void showMsgDialog(Context c, HDMessageDialog.HDMessageDialogBuildInfo mHDMessageDialogBuildInfo) {
        // A null base context means the activity is not attached yet. In that case an assertion is
        // raised and nothing is shown.
        if (((Activity) c).getBaseContext() == null) {
            HDAssert.assertTrue("context not ready c:" + c.getClass().getName(), false);
        } else {
            if (c instanceof Activity) {
                if (((Activity) c).isFinishing()) {
                    HDQYSystem.reportDebugMessage("Activity(" + c.getClass().getSimpleName() + ") is finishing but show MsgDialog.");
                }
            }

            // The new dialog becomes current before the cached one is cancelled, so the screen
            // never goes empty between them.
            mHDMessageDialog = new HDMessageDialog(c);
            mHDMessageDialog.init(this, mHDMessageDialogBuildInfo, mHDMessageDialogBuildInfo.getHDMessageDialogListener());
            mHDMessageDialog.show();
            if (mHDMessageDialog_cache != null && mHDMessageDialog_cache.isShowing()) {
                mHDMessageDialog_cache.cancel();
            }
            mHDMessageDialog_cache = null;
        }

    }

    /**
     * Always queues the request at the tail. It shows right away only when no message dialog is
     * showing, otherwise it waits until `cancelMessageDialog_Ety` promotes the head.
     */
    public void showMsgDialog_Ety(Context c, HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, HDMessageDialog.HDMessageDialogBuildInfo mHDMessageDialogBuildInfo) {
        mHDMessageDialogBuildInfo.setHDMessageDialogListener(mHDMessageDialogListener);
        mMessageInfo.addLast(mHDMessageDialogBuildInfo);
        if (mHDMessageDialog != null) {
            if (mHDMessageDialog.isShowing()) {
                return;
            } else {
                // A current dialog that is no longer showing is dropped so a new one can be
                // created.
                mHDMessageDialog = null;
            }
        }
        showMsgDialog(c, mHDMessageDialogBuildInfo);

    }

    /**
     * Queues at the head and preempts: a showing dialog moves to the cache, and any dialog already
     * cached is cancelled first, so at most one dialog is ever displaced.
     */
    public void showMsgDialog_OldDriver(Context c, HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, HDMessageDialog.HDMessageDialogBuildInfo mHDMessageDialogBuildInfo) {
        mHDMessageDialogBuildInfo.setHDMessageDialogListener(mHDMessageDialogListener);
        mMessageInfo.addFirst(mHDMessageDialogBuildInfo);
        if (mHDMessageDialog != null) {
            if (mHDMessageDialog.isShowing()) {
                if (mHDMessageDialog_cache != null && mHDMessageDialog_cache.isShowing()) {
                    mHDMessageDialog_cache.cancel();
                }
                mHDMessageDialog_cache = mHDMessageDialog;
                mHDMessageDialog = null;

            } else {
                mHDMessageDialog = null;
            }
        }
        showMsgDialog(c, mHDMessageDialogBuildInfo);
    }

    /**
     * Only changes a progress dialog that exists and is showing. Otherwise the message is dropped.
     */
    public void changeProgressMessage_Ety(Context context, String l,
                                          String msg) {
        if (mHDProgressDialog != null && mHDProgressDialog.isShowing()) {
            mHDProgressDialog.changeProgressMessage(context, l, msg);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that first created the instance, so
     * its tasks run there. That thread must have a looper.
     */
    Handler mHanlder = new Handler();

    /**
     * All work is posted, so the dialog appears later, after any work already queued on that
     * handler. A null context falls back to the current activity at run time.
     */
    public void showProgressDialog_Ety(final String l,
                                       final String msg, final ProgressDialogCancelListener cancelListener,final Context context) {
        mHanlder.post(new Runnable() {
            @Override
            public void run() {
                Context c = null;
                if(context==null){
                    c= HDBaseApp.getContext().getCurrentActivity();
                }else {
                    c = context;
                }

                if (((Activity) c).getBaseContext() == null) {
                    HDAssert.assertTrue("context not ready l:" + HDUtils.removePackage(l) + ",c:" + c.getClass().getSimpleName(), false);
                    return;
                }

                // One progress dialog object is reused across calls. Creating it resets both wait
                // flags to true, so a pending follow-up dismissal stops waiting and skips its
                // task.
                if (mHDProgressDialog == null) {
                    mHDProgressDialog = new HDProgressDialog(null, c, null, l, cancelListener);
                    outDismissWait = true;
                    progressDismissed = true;

                }

                // An empty or null message keeps the dialog's existing text.
                if (!TextUtils.isEmpty(msg)) {
                    mHDProgressDialog.setMessage(msg);
                }

                if (c instanceof Activity) {
                    if (((Activity) c).isFinishing()) {
                        HDQYSystem.reportDebugMessage("Activity(" + c.getClass().getSimpleName() + ")is finish but show PD " + l);
                    }
                }

                // The key `l` and the cancel listener go to the progress dialog's static `show`,
                // which decides how repeated shows are handled.
                HDProgressDialog.show(mHDProgressDialog, c, l, cancelListener);
            }
        });
    }

    public void dismissProgressDialog_Ety(Context context, String l, Runnable endTask) {
        dismissProgressDialog_Ety(new HDContextInfo(context), l, endTask);
    }

    public void dismissProgressDialog_Ety(Context context, String l,
                                          boolean followActivity) {
        doDismissProgressDialog_Ety(context, l, null, followActivity);
    }

    /**
     * Wraps the Context in HDContextInfo and returns whether a dismissal was posted.
     */
    public boolean doDismissProgressDialog_Ety(Context context, String l,
                                               DialogInterface.OnDismissListener onDismissListener, boolean followActivity) {
        return doDismissProgressDialog_Ety(new HDContextInfo(context), l, onDismissListener, followActivity);
    }

    /**
     * Runs on the background dialog thread. Each dismissal with a follow-up task keeps that thread
     * busy until its dismissal resolves, so the next such request queues behind it.
     */
    public void dismissProgressDialog_Ety(HDContextInfo contextInfo, String l,  final Runnable endTask) {

        HDLogger.d("test.... dissmiss key="+l);

        dialogHandler.post(
                new Runnable() {
                    @Override
                    public void run() {

                        HDLogger.d("DIALOG:come Runnable dismissProgressDialog_Ety");

                        // The flags are reset before the dismissal is posted, so the listener or
                        // `releaseDismissWait` can only flip them afterwards.
                        progressDismissed = false;

                        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                progressDismissed = true;
                            }
                        };

                        outDismissWait = false;
                        // It returns false when there is no context or no progress dialog. In that
                        // case nothing is awaited and `endTask` never runs.
                        if (doDismissProgressDialog_Ety(contextInfo, l, onDismissListener, false)) {
                            // block the dialog thread until the dismiss listener has fired
                            while (progressDismissed == false) {
                                HDLogger.d("DIALOG: sleep(50)");

                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            // True here means the dismissal was refused or a new progress dialog
                            // was created during the wait, so the follow-up task is skipped.
                            if (outDismissWait) {
                                return;
                            }

                            // The follow-up task runs on the creating thread, not on the dialog
                            // thread.
                            mHanlder.post(endTask);
                        }
                    }
                });
    }


    public void dismissProgressDialog_Ety(HDContextInfo contextInfo, final String l,
                                          boolean followActivity) {
        doDismissProgressDialog_Ety(contextInfo, l, null, followActivity);
    }

    /**
     * Returns true when a dismissal was posted. That only means it was scheduled: the posted task
     * may still fail and call `releaseDismissWait`.
     */
    public boolean doDismissProgressDialog_Ety(final HDContextInfo contextInfo, final String l,
                                               DialogInterface.OnDismissListener onDismissListener, final boolean followActivity) {

        boolean started = false;

        // A missing context is logged as a warning and nothing is scheduled.
        if (contextInfo == null || contextInfo.getContext() == null) {
            HDLogger.w("context is null:" + l + ", " + (contextInfo != null ? contextInfo.getSimpleClassName() : null));
            return false;
        }

        if (mHDProgressDialog != null) {
            mHanlder.post(new Runnable() {
                @Override
                public void run() {
                    // The context is checked again when the task runs, because the activity may
                    // have detached since the call.
                    if(contextInfo.getContext()==null || ((Activity)contextInfo.getContext()).getBaseContext()==null){
                        HDQYSystem.reportDebugMessage("context not ready d:"+HDUtils.removePackage(l)+",c:"+contextInfo.getSimpleClassName(),"PDIALOG");
                        releaseDismissWait(onDismissListener);
                        return;
                    }
                    // The dialog may have been cleared while the task waited. A refused dismissal
                    // also releases any waiter, so the polling loop ends.
                    if (mHDProgressDialog == null ||
                            !mHDProgressDialog.doDismissProgressDialog(contextInfo, l, onDismissListener, followActivity)) {
                        releaseDismissWait(onDismissListener);
                        //noinspection UnnecessaryReturnStatement
                        return;
                    }
                }
            });
            started = true;
        }
        return started;
    }



    /**
     * Only dismissals that carry a dismiss listener have a waiter, so plain dismissals never touch
     * the shared flags.
     */
    private void releaseDismissWait(DialogInterface.OnDismissListener onDismissListener) {
        if (onDismissListener != null) {
            outDismissWait = true;
            progressDismissed = true;
        }
    }

    public interface ProgressDialogCancelListener {
        public void onCancel();
    }

    /**
     * Removes only the first queue entry for this listener. Further entries with the same listener
     * stay queued.
     */
    @Override
    public void onDialogCancel(HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener) {
        for (HDMessageDialog.HDMessageDialogBuildInfo info : mMessageInfo) {
            if (info.getHDMessageDialogListener() == mHDMessageDialogListener) {
                mMessageInfo.remove(info);
                break;
            }

        }
    }

    /**
     * A null context is logged with an empty class name.
     */
    public static void viewStackLeakage(Object obj,Object view,Context context){
        viewStackLeakage(obj,view,context!=null?context.getClass().getName():"");
    }

    public static void viewStackLeakage(Object obj,Object view,String className){
        HDLogger.w("viewStackLeakage called!");
        // A leaked current message dialog moves to the cache. Its queue entry is removed, with a
        // `leakage()` callback when the listener supports it. The current slot is then cleared so
        // later requests show immediately.
        if(obj instanceof HDMessageDialog){
            if(view==getInstance().mHDMessageDialog){
                if(HDQYSystem.isDebug())HDLogger.w("viewStackLeakage called!"+className);
                if(getInstance().mHDMessageDialog!=null){
                    getInstance().mHDMessageDialog_cache=getInstance().mHDMessageDialog;
                }
                for (HDMessageDialog.HDMessageDialogBuildInfo info : getInstance().mMessageInfo) {
                    if(info.getHDMessageDialogListener()==getInstance().mHDMessageDialog_cache.getListener()){
                        if(info.getHDMessageDialogListener() instanceof HDMessageDialog.HDMessageDialogListenerLeak){
                            ((HDMessageDialog.HDMessageDialogListenerLeak)info.getHDMessageDialogListener()).leakage();
                        }

                        getInstance().mMessageInfo.remove(info);
                        break;
                    }

                }
                getInstance().mHDMessageDialog=null;
            }

        }
        // A leaked progress dialog is forgotten, so the next show creates a new one.
        if(obj instanceof HDProgressDialog){
            if(view==getInstance().mHDProgressDialog){
                getInstance().mHDProgressDialog=null;
            }
        }
    }

    /**
     * Replaces the shared progress dialog with `next`, which may be null to force a fresh dialog
     * on the next show.
     */
    public static void progressDead(HDProgressDialog next){
        getInstance().mHDProgressDialog = next;
    }

    /**
     * Creates a new dialog on every call and does not cancel an earlier one; each dialog is closed
     * by its own timer.
     */
    public void showTransfigurationDialog_Ety(Context context, View v, int showTime, DialogInterface.OnCancelListener cancelListener) {
        Context c=null;
        if(context==null){
            c= HDBaseApp.getContext().getCurrentActivity();
        }else {
            c = context;
        }
        mTransfigurationDialog = new HDProgressDialog(null, c, v, "TransfigurationDialog", null);
        mTransfigurationDialog.setTag("TransfigurationDialog");
        mTransfigurationDialog.setOnCancelListener(cancelListener);

        if (c instanceof Activity) {
            if (((Activity) c).isFinishing()) {
                HDQYSystem.reportDebugMessage("Activity(" + c.getClass().getSimpleName() + ") is finishing but show dialog.");
            }
        }

        mTransfigurationDialog.show();
        // The local copy lets the timer close this exact dialog even if a later call replaces the
        // field.
        final HDProgressDialog dialog = mTransfigurationDialog;
        // Runs after `showTime` ms on the creating thread. It cancels only if the dialog is still
        // showing and its `showFlag` is set.
        mHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing() && dialog.showFlag) {
                    dialog.cancel();
                    // Clears the field only if no newer dialog has replaced it. For example, if
                    // call A's timer fires after call B, the field keeps B.
                    if (mTransfigurationDialog == dialog) {
                        mTransfigurationDialog = null;
                    }
                }
            }
        }, showTime);
    }


    public static void showToastDialog(Activity activity, final String text,final long durationTime, HDToastDialog.OnToastDialogListener listener) {
        getInstance().showToastDialog_Ety(activity, text, durationTime, listener);
    }


    /**
     * Each call creates a new toast dialog; none is tracked or queued here.
     */
    public void showToastDialog_Ety(Activity activity, String text, final long durationTime, final HDToastDialog.OnToastDialogListener listener) {
            new HDToastDialog().show(activity,text,durationTime,listener);
    }


}
