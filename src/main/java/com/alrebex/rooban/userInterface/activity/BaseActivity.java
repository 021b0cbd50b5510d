/*
 * Activity base that sends lifecycle callbacks, touch and key dispatch, receiver registration,
 * activity launches and several shared features to the root filter of an HDActivityFilterChain.
 * The chain is built lazily from a config taken from three overridable hooks. It is then passed to
 * initActivityFilterBase so subclasses can extend it. Several filter calls return a boolean
 * meaning "handled": when true, the activity skips its own step. That step is onActivityCreated on
 * create, the framework launch, event dispatch, or onActivityDestroyed. Creation is final, so
 * subclasses customize through dealSavedInstanceState and onActivityCreated.
 */
package com.alrebex.rooban.userInterface.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.business.engine.BaseFragment;
import com.alrebex.rooban.tools.exclusion.HDExclusionTools;
import com.alrebex.rooban.tools.log.HDLogUtil;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.vipServant.HDVipServant;
import com.alrebex.rooban.userInterface.activity.filter.HDAFFactory;
import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterBase;
import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterChain;

public class BaseActivity extends AppCompatActivity implements BaseFragment.Container {

    /**
     * Receives back presses through onBackBtnPressed; may be null, in which case back presses are
     * ignored here.
     */
    protected UiListener mUiListener;
    /**
     * Built once on demand by getRootActivityFilter or supplied through setActivityFilterFactory;
     * once non-null it is never rebuilt.
     */
    private HDActivityFilterChain mActivityFilterChain = null;

    /**
     * Read only when getRootActivityFilter first builds the chain, so overriding it only affects
     * that construction.
     */
    protected boolean checkIntentVersion(){
        return  true;
    }

    /**
     * Like checkIntentVersion, consulted only at chain construction.
     */
    protected boolean openPreChecker() {
        return true;
    }

    /**
     * Used both for the chain config and on every back press in dealBackBtnPressed.
     */
    protected boolean checkExclusion() {
        return true;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        HDLogger.d("------------ onActionModeStarted");
        super.onActionModeStarted(mode);
        // The filter is told after the framework has handled the mode start.
        getRootActivityFilter().onActionModeStarted(this, mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        HDLogger.d("------------ onActionModeFinished");
        super.onActionModeFinished(mode);
        getRootActivityFilter().onActionModeFinished(this, mode);
    }

    /**
     * 这里处理的是重建的情况
     */
    protected Bundle dealSavedInstanceState(@Nullable Bundle saveInstanceState) {
        // Default passes the saved state through unchanged; whatever is returned is what
        // super.onCreate, the filter and onActivityCreated all receive.
        return saveInstanceState;
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        HDLogger.d("------------ onCreate");
        // The state is adjusted before super.onCreate so the framework restores from the adjusted
        // bundle, not the original.
        final Bundle bundle = dealSavedInstanceState(savedInstanceState);
        super.onCreate(bundle);
        // If the filter reports creation as handled, onActivityCreated and the system bar setup
        // are both skipped.
        final boolean handled = getRootActivityFilter().onCreate(this, bundle);
        if (!handled) {
            onActivityCreated(bundle);
            changeSystemBar();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // The filter may suppress the launch entirely by returning true.
        final boolean handled = getRootActivityFilter().beforeStartActivityForResult(this, intent, requestCode, options);
        if (!handled) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    protected void onResume() {
        HDLogger.d("------------ onResume");
        super.onResume();
        getRootActivityFilter().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getRootActivityFilter().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getRootActivityFilter().onStop(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getRootActivityFilter().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        // The filter decides before super.onDestroy whether onActivityDestroyed runs, and is
        // notified again after super.onDestroy completes.
        if (!getRootActivityFilter().beforeOnDestroy(this)) {
            onActivityDestroyed();
        }
        super.onDestroy();
        getRootActivityFilter().onDestroy(this);
    }

    /**
     * Subclasses overriding this should call through so the app context is initialized and the
     * filter notified.
     */
    protected void onActivityCreated(Bundle savedInstanceState) {

        initAppContext();
        getRootActivityFilter().onActivityCreated(this, savedInstanceState);
    }

    public void changeSystemBar() {
        HDQYSystem.initSystemBar(this);
    }

    protected void initAppContext() {
        HDBaseApp.getContext().init(this);
    }

    protected void onActivityDestroyed() {
        getRootActivityFilter().beforeOnActivityDestroyed(this);
    }

    public void setUiListener(UiListener listener) {
        mUiListener = listener;
    }

    public interface UiListener {

        void onCommand(int com);

        void onBack();
    }

    public void dealBackBtnPressed() {

        // The back action runs when exclusion checking is off for this activity, or when
        // HDExclusionTools reports no exclusion. With both checks returning true, the press is
        // swallowed.
        if (!checkExclusion() || !HDExclusionTools.checkExclusion()) {
            onBackBtnPressed();
        }
    }

    public void onBackBtnPressed() {
        if (mUiListener != null) {
            mUiListener.onBack();
        }
    }

    public void onKeyboardClosed() {

    }

    public interface SystemBarHolder {
        void initSystemBar(BaseActivity activity);
    }

    /* ------------------ common feature ------------------*/

    public void registerSafeUpdateUITask(final Runnable runnable) {
        getRootActivityFilter().registerSafeUpdateUITask(this, runnable);
    }

    /**
     * The launch goes through the overriding three-argument startActivityForResult, where the
     * filter may suppress it. The listener is handed to the filter afterwards in either case. The
     * Bundle overload exists from API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startActivityForResult(Intent intent, int requestCode, Bundle options, final ResultListener listener) {
        startActivityForResult(intent, requestCode, options);
        getRootActivityFilter().startActivityForResult(this, intent, requestCode, options, listener);
    }

    public void doStartActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Unlike startActivityForResult, this path cannot be suppressed: the filter is only
        // notified, then the framework launch runs directly.
        getRootActivityFilter().beforeDoStartActivityForResult(this, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    public boolean closeSoftInput(View view) {
        return getRootActivityFilter().closeSoftInput(this, view);
    }

    public View getManagedView(final String name) {
        return getRootActivityFilter().getManagedView(this, name);
    }

    public void setManagedView(final String name, final View view) {
        getRootActivityFilter().setManagedView(this, name, view);
    }

    @Override
    public long getUpdateTime() {
        return getRootActivityFilter().getUpdateTime(this);
    }

    @Override
    public void showInLayout(int res, Fragment fragment) {
        getRootActivityFilter().showInLayout(this, res, fragment);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void setOnlyOneFragment(boolean onlyOneFragment) {
        getRootActivityFilter().setOnlyOneFragment(this, onlyOneFragment);
    }

    public Fragment getCurrentFragment() {
        return getRootActivityFilter().getCurrentFragment();
    }

    /* --------- common feature ------------- end */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        // A true result from the filter consumes the event before any view sees it.
        if (getRootActivityFilter().beforeDispatchTouchEvent(this, ev)) {
            result = true;
        } else {
            // Only devices whose rule for this key matched get the guarded dispatch; all others
            // dispatch normally.
            if (HDVipServant.callServant().isVip("PHONE_MODEL_WACOMPEN_DEAD")) {
                try {
                    result = super.dispatchTouchEvent(ev);
                } catch (Exception e) {
                    if (e instanceof RuntimeException && e.getCause() != null &&
                            e.getCause() instanceof DeadObjectException) {
                        // a DeadObjectException on these models is reported and the event treated as consumed
                        String msg = HDLogUtil.getRecordLog(this, e, "Hat setWACOMPen DeadObjectException");
                        HDQYSystem.reportDebugMessage(msg);
                        e.printStackTrace();
                        result = true;
                    } else {
                        // Any other exception is rethrown unchanged. This compiles because the try
                        // body throws no checked exceptions.
                        throw e;
                    }
                }
            } else {
                result = super.dispatchTouchEvent(ev);
            }

        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Short-circuits, so the framework dispatch runs only when the filter has not handled the
        // event; the same pattern applies to onKeyDown and onKeyUp.
        return getRootActivityFilter().beforeDispatchKeyEvent(this, event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return getRootActivityFilter().beforeOnKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return getRootActivityFilter().beforeOnKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        final BroadcastReceiver br = getRootActivityFilter().beforeRegisterReceiver(this, receiver, filter);
        // The filter's result is only checked for null; the receiver actually registered is the
        // caller's, not the returned one.
        HDAssert.assertNotNull_msg("activity filter should no return null", br);

        return super.registerReceiver(receiver, filter);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter,
            String broadcastPermission, Handler scheduler) {
        final BroadcastReceiver br = getRootActivityFilter()
                .beforeRegisterReceiver(this, receiver, filter, broadcastPermission, scheduler);
        HDAssert.assertNotNull_msg("activity filter should no return null", br);

        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        final BroadcastReceiver br = getRootActivityFilter().beforeUnregisterReceiver(this, receiver);
        // As with registration, the caller's receiver is the one unregistered regardless of what
        // the filter returned.
        HDAssert.assertNotNull_msg("activity filter should no return null", br);

        super.unregisterReceiver(receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter sees the result after the framework and fragments have processed it.
        getRootActivityFilter().onActivityResult(this, requestCode, resultCode, data);
    }

    public void resetSafeUpdateUITask() {
        getRootActivityFilter().resetSafeUpdateUITask(this);
    }

    public interface ResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Setting a chain before the first getRootActivityFilter call bypasses HDAFFactory and
     * initActivityFilterBase; setting null makes the next call rebuild.
     */
    public void setActivityFilterFactory(HDActivityFilterChain activityFilterFactory) {
        this.mActivityFilterChain = activityFilterFactory;
    }

    /**
     * 生成默认的过滤器链,可继承后再进行添加
     */
    protected HDActivityFilterChain initActivityFilterBase(HDActivityFilterChain afChain) {
        // The returned chain replaces the factory-built one, so an override must return a non-null
        // chain or the assertions below fail.
        return afChain;
    }

    protected final HDActivityFilterBase getRootActivityFilter() {
        // Built on the first call, which is when the three config hooks are evaluated. Both the
        // chain and its root filter are asserted non-null on every call.
        if (mActivityFilterChain == null) {
            final HDAFFactory.Config config = new HDAFFactory.Config()
                    .setCheckIntentVersion(checkIntentVersion())
                    .setCheckExclusion(checkExclusion())
                    .setOpenPreCheck(openPreChecker());

            mActivityFilterChain = HDAFFactory.createAFFactory(this, config);
            mActivityFilterChain = initActivityFilterBase(mActivityFilterChain);
        }
        HDAssert.assertNotNull_msg("AFFactory is null. " + getClass().getSimpleName(), mActivityFilterChain);
        HDAssert.assertNotNull_msg("AFFactory filter is null. " + getClass().getSimpleName(), mActivityFilterChain.getRootFilter());
        return mActivityFilterChain.getRootFilter();
    }

}
