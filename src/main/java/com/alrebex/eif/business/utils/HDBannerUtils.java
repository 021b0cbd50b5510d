package com.alrebex.eif.business.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.alrebex.center.model.HDTransitionBean;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.models.decorative.HDEtdTransitionBean;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.business.HDUserBusinessFacade;
import com.alrebex.rooban.business.manager.HDBaseBizManager;
import com.alrebex.rooban.localBroadcastNotification.HDLocalBroadcastNotificationMgr;
import com.alrebex.rooban.tools.toast.HDToastUtils;

import java.util.ArrayList;

public class HDBannerUtils {

    public static final String MANAGER_FLAG_HOME = "home";
    public static final String MANAGER_FLAG_MYASSETS = "myAssets";
    public static final String MANAGER_FLAG_GROUP_PURCHASE = "groupon";
    public static final String MANAGER_FLAG_COUPON = "coupon";
    public static final String MANAGER_FLAG_LICAI = "licai";
    public static final String MANAGER_FLAG_EVALUATION = "evaluation";
    public static final String MANAGER_FLAG_BALANCE = "balance";
    public static final String MANAGER_FLAG_FUND = "fund";
    public static final String MANAGER_FLAG_PRIVATE_EQUITY = "privateEquity";
    public static final String MANAGER_FLAG_MESSAGECENTER = "messageCenter";
    public static final String MANAGER_FLAG_INVITATION = "setting";
    public static final String MANAGER_FLAG_SETTING = "setting";
    public static final String MANAGER_FLAG_NONE = "none";
    public static final String MANAGER_FLAG_BINDCARD = "bindcard";
    public static final String MANAGER_FLAG_REALNAME = "realname";
    public static final String MANAGER_FLAG_TRADINGRECORD = "tradingRecord";
    public static final String MANAGER_FLAG_QRCODE_SHARE = "qrcodeShare";

    /**
     * Only FLAG_H5 in getIsH5() opens a web page; any other value takes the native path.
     */
    public static final int FLAG_NATIVE = 0;
    public static final int FLAG_H5 = 1;
    public static final String FORWARD_NATIVE_PREFIX = "eifnative://app.eif.com/";

    /**
     * These are module/scene paths that open natively only when logged in, matched as exact
     * strings.
     */
    private static ArrayList<String> needLoginList = new ArrayList<>();

    static {

        // 原生跳转中需要登录的页面
        needLoginList.add("coupon/validCoupon");
        needLoginList.add("evaluation/doValuation");
        needLoginList.add("home/myAssets");
        needLoginList.add("messageCenter/messageList");
        needLoginList.add("setting/feedback");
        needLoginList.add("myAssets/regularInvestmentList");
        needLoginList.add("tradingRecord/recordList");
        needLoginList.add("realname/doRealName");
        needLoginList.add("bindcard/bind");
        needLoginList.add("balance/tradingList");
        needLoginList.add("groupon/detail");

    }

    static BroadcastReceiver loginReceiver;
    /**
     * The handler is created at class load and bound to that thread's Looper, so the class must
     * first be used on a Looper thread.
     */
    static Handler  mHandler = new Handler();

    public static void startScene(@NonNull HDTransitionBean transitionBean, HDBaseBizManager.SceneListener mSceneListener, Context context) {
        if (transitionBean != null) {

            String minV = transitionBean.getMinVersion();
            String maxV = transitionBean.getMaxVersion();
            // isNew(a, b) is true when a >= b. With now "1.0.0" and minV "1.2.0" the scene is
            // refused, and a malformed minV is refused too.
            if (!TextUtils.isEmpty(minV)) {
                if (!HDVersionUtils.isNew(HDVersionUtils.getVersionNow(), minV)) {
                    HDToastUtils.showToast("您现在的版本不支持", Toast.LENGTH_LONG);
                    return;
                }
            }

            if (!TextUtils.isEmpty(maxV)) {
                // Refuses when the current version exceeds maxV, for example maxV "1.0.0" against
                // "1.0.1"; equal versions pass.
                if (!HDVersionUtils.isNew(maxV, HDVersionUtils.getVersionNow())) {
                    HDToastUtils.showToast("您现在的版本不支持", Toast.LENGTH_LONG);
                    return;
                }
            }

            boolean shouldShowGstLogin = HDAuthManager.getInstance().isLastUserGstSet();
            // Login is forced only while no one is logged in, either for a flagged bean or when
            // the last user's Gst flag is set.
            if ((isNeedLogin(transitionBean) || shouldShowGstLogin) && !HDAuthManager.getInstance().isLogin()) {
                // 需要登录
                goLogin(transitionBean, mSceneListener, context);
                return;
            }

            if (transitionBean.getIsH5() == FLAG_H5) {
                // Decorated beans open at once with their own base bean and context; others go
                // through the delayed startH5Page.
                if (transitionBean instanceof HDEtdTransitionBean) {
                    //-- 装修版交互类 --//
                    HDEtdTransitionBean etdTransitionBean = (HDEtdTransitionBean) transitionBean;
                    HDBusinessServicesProxy.getBizServicesProxy().startH5Page(etdTransitionBean.getBaseBean(), etdTransitionBean.getContext());

                } else {
                    startH5Page(transitionBean, mSceneListener, context);
                }

            } else {
                //-- 原生跳转 --//
                String forwardStr = transitionBean.getForwardUrl();
                if (!TextUtils.isEmpty(forwardStr) && forwardStr.startsWith(FORWARD_NATIVE_PREFIX)) {
                    forwardStr = forwardStr.substring(FORWARD_NATIVE_PREFIX.length());
                    if (!TextUtils.isEmpty(forwardStr)) {
                        if (!needLoginList.contains(forwardStr) || HDBusinessServicesProxy.getBizServicesProxy().isLoginSuccessState()) {
                            String[] forwardList = forwardStr.split("/");
                            if (forwardList.length >= 2) {
                                HDUserBusinessFacade.sharedInstance().startScene(forwardList[0], forwardList[1], transitionBean.getTplParam(), mSceneListener, context);
                            }
                        }
                    }
                }


            }
        }
    }

    private static boolean isNeedLogin(HDTransitionBean transitionBean) {
        if (transitionBean == null) {
            return true;
        } else {
            // A null bean counts as needing login; otherwise any non-zero needLogin does.
            return transitionBean.getNeedLogin() != 0;
        }
    }

    private static void goLogin(HDTransitionBean transitionBean, HDBaseBizManager.SceneListener mSceneListener, Context activityContext) {
        BroadcastReceiver loginListener= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent mIntent) {
                // Either broadcast unregisters the receiver and clears the field, so it fires
                // once. Only a login replays startScene, which checks versions and login again.
                if (mIntent.getAction().equals("USER_CANCELED_PWD_LOGIN_BROADCAST")) {
                    HDLocalBroadcastNotificationMgr.sharedInstance().unregisterReceiver(this);
                    loginReceiver = null;
                } else {
                    // 登录成功
                    HDLocalBroadcastNotificationMgr.sharedInstance().unregisterReceiver(this);
                    loginReceiver = null;
                    startScene(transitionBean, mSceneListener, activityContext);
                }
            }
        };
        // Only one login wait is kept, so an earlier pending transition is never replayed.
        if (loginReceiver != null) {
            HDLocalBroadcastNotificationMgr.sharedInstance().unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        loginReceiver = loginListener;
        HDLocalBroadcastNotificationMgr.sharedInstance().registerReceiver(loginListener,
                "USER_DID_LOGIN_BROADCAST",
                "USER_CANCELED_PWD_LOGIN_BROADCAST");

        // The receiver is registered before login starts, so a login broadcast cannot be missed.
        HDAuthManager.getInstance().loginWithListener(true, null);
    }

    private static void startH5Page(HDTransitionBean transitionBean, HDBaseBizManager.SceneListener mSceneListener, Context context) {
        // After 10 ms, opens the page only once context is the current activity. While it is a
        // non-finishing Activity, it checks again every 100 ms; otherwise it stops silently.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == HDWalletApp.getContext().getCurrentActivity()) {
                    HDBusinessServicesProxy.getBizServicesProxy().startH5Page(transitionBean, null);
                } else if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    mHandler.postDelayed(this, 100);
                }
            }
        }, 10);
    }
}
