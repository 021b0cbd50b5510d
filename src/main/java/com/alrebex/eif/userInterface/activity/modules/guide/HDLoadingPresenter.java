/*
 * State machine behind the loading screen. `resume` posts `applicationReady`, which polls every
 * 100 ms until the app context is ready. It then registers a task that records the current
 * version, starts `checkTask` and arms a 10-second timeout. `checkTask` polls `homeReady` every
 * 500 ms, and whichever of it or the timeout fires first cancels the other and calls
 * `jumpToNextPage`. `onPause` sets `isPaused` and empties the handler queue, and every runnable
 * checks that flag, so a later resume starts over from `applicationReady`. `jumpToNextPage` routes
 * to a notification target, the guide pages or home, and then finishes the activity.
 */
package com.alrebex.eif.userInterface.activity.modules.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.alrebex.center.datacache.HDTemporaryStorage;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.android.hengjiaosuo.pushnotification.receiver.HDTransitionNotiReceiver;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.business.utils.HDVersionUtils;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.mechanism.prophet.HDTaskLoader;
import com.alrebex.rooban.tools.config.HDPropertiesConfigUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

/**
 * 加载完成的状态机
 */
public class HDLoadingPresenter extends HDMvpBasePresenter<HDLoadingViewInterface> {

  /**
   * Poll interval in milliseconds for `checkTask` while home is not ready.
   */
  private static final int LoadingTime = 500;

  /**
   * Shared by all presenters. `applicationReady` registers it under `POINT_HOME_STARTED`, and its
   * run stores the current version as the last one shown.
   */
  private static HDTaskLoader.Task updateShowPerformFlagTask = new HDTaskLoader.Task() {
    @Override
    public int getLevel() {
      return 9;
    }

    @Override
    public void run() {
      updateShowPerformFlag();
    }
  };

  /**
   * Created with no looper argument, so it posts to the looper of the thread that builds the
   * presenter.
   */
  private Handler handler = new Handler();
  private boolean isPaused;

  public HDLoadingPresenter() {
  }

  public void resume() {
    isPaused = false;
    handler.post(applicationReady);
  }

  public void onPause() {
    isPaused = true;
    // Passing null removes every pending callback and message, including the timeout, so a paused
    // screen never navigates.
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * Finishes the view's activity. If the view or its activity is gone, it raises an `HDAssert`
   * failure and finishes nothing.
   */
  void finishSelf() {
    if (getView() != null && getView().getActivity() != null) {
      getView().getActivity().finish();
    } else {
      if (getView() == null) {
        HDAssert.assertTrue("no view", false);
      } else if (getView().getActivity() == null) {
        HDAssert.assertTrue("no activity", false);
      }
    }
  }





  /**
   * Fires 10 s after the app became ready. It stops the `homeReady` polling and moves on even if
   * home is not ready.
   */
  private Runnable checkTaskTimeout = new Runnable() {
    @Override
    public void run() {
      if (!isPaused) {
        handler.removeCallbacks(checkTask);
        jumpToNextPage();
      }
    }
  };
  private Runnable applicationReady = new Runnable() {
    @Override
    public void run() {
      if (!isPaused) {

        if (!HDWalletApp.getContext().isReady()) {
          // Not ready yet, so this runnable reposts itself and checks again in 100 ms.
          handler.postDelayed(this, 100);
        } else {
          // Runs again on every resume that reaches this branch, after the queue was cleared by a
          // pause.
          HDBusinessServicesProxy.getBizServicesProxy().registerTask("POINT_HOME_STARTED", updateShowPerformFlagTask);
          handler.post(checkTask);
          handler.postDelayed(checkTaskTimeout, CHECK_TASK_TIMEOUT);
        }
      }
    }
  };

  private static final int CHECK_TASK_TIMEOUT = 10 * 1000;

  private Runnable checkTask = new Runnable() {
    @Override
    public void run() {
      if (!isPaused) {
        if (!HDBusinessServicesProxy.getBizServicesProxy().homeReady()) {
          handler.postDelayed(this, LoadingTime);
        } else {
          // Home is ready first: the timeout is cancelled so that `jumpToNextPage` runs only once.
          handler.removeCallbacks(checkTaskTimeout);
          jumpToNextPage();
        }
      }
    }
  };


  private void jumpToNextPage() {
    // Reads the activity's launch intent, which `HDLoadingActivity` leaves unchanged when new
    // intents arrive.
    Intent intent = getView().getActivity().getIntent();
    // An intent from a notification skips the intro: home is launched and its target scene opened
    // over it.
    if (HDTransitionNotiReceiver.isValidTransitionIntent(intent)) {
      HDTransitionNotiReceiver.transitSceneFromLoadingPage(intent);
      finishSelf();
    } else {
      HDLogger.i("HDLoadingActivity: ready to start home page!");
      // False means go straight home, and true means show the guide pages first.
      boolean showFlag = getShowPerformFlag();
      if (!showFlag) {
        goToMainPage();
      } else {
        goToPerform();
      }
    }
  }

  /**
   * Reads the last recorded version (default "0.0.0") and the `PERFORMSHOWVERSION` property, a
   * range split on '-'. For example, "2.0.0-2.5.0" gives "2.0.0" and "2.5.0" as the two ends. The
   * property must contain a '-', or index 1 is out of bounds. The result is true only if
   * `HDVersionUtils.isNew` passes against the lower end, fails against the upper end, and the
   * stored version differs from the running one.
   */
  private static boolean getShowPerformFlag() {
    String lastVersion = HDBaseApp.getContext().getSharedPreferences("performShowFlag", Context.MODE_PRIVATE)
            .getString("lastShowPerformVersion", "0.0.0");

    HDPropertiesConfigUtils hdPropertiesConfigUtils = new HDPropertiesConfigUtils("Config/BusinessConfig.properties");
    String versions = hdPropertiesConfigUtils.get("PERFORMSHOWVERSION");
    String[] versionSplits = versions.split("-");
    return HDVersionUtils.isNew(versionSplits[0], lastVersion)
            && !HDVersionUtils.isNew(lastVersion, versionSplits[1])
            && !lastVersion.equals(HDVersionUtils.getVersionNow())
            ;
  }


  /**
   * `commit` writes synchronously. Once the current version is stored, the equality test in
   * `getShowPerformFlag` makes later launches of this version return false.
   */
  public static void updateShowPerformFlag() {
    SharedPreferences showFlagSP = HDBaseApp.getContext().getSharedPreferences("performShowFlag", Context.MODE_PRIVATE);
    showFlagSP.edit().putString("lastShowPerformVersion", HDVersionUtils.getVersionNow()).commit();
  }

  private void goToMainPage() {
    // Opens home, then starts login when no user is logged in and `isLastUserGstSet` returns true,
    // and finally finishes the loading activity.
    HDBusinessServicesProxy.getBizServicesProxy().goHome(null);
    boolean showGst = HDAuthManager.getInstance().isLastUserGstSet();
    if (!HDAuthManager.getInstance().isLogin() && showGst) {
      HDAuthManager.getInstance().loginWithListener(true, null);
    }
    finishSelf();
  }

  private void goToPerform() {
    // Starts the guide pages, sets "show_perform" to true in temporary storage, then finishes the
    // loading activity.
    Intent i = new Intent(getView().getActivity(), HDPerformActivity.class);
    getView().getActivity().startActivity(i);
    HDTemporaryStorage.sharedInstance().put("show_perform", true);
    finishSelf();
  }



}
