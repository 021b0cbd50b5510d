package com.alrebex.rooban.business.manager;

import android.content.Context;

import com.alrebex.rooban.business.HDUserBusinessFacade;
import com.alrebex.rooban.tag.HDRuntimeException;

/**
 * 业务基础manager；
 * 
 */
public abstract class HDBaseBizManager {

    String[] needContextScene;

    //启动场景成功；
    public static final int SCENE_OVER_FLAG_SUCCEED = 0x3;
    //启动场景取消；
    public static final int SCENE_OVER_FLAG_CANCEL = 0x1;
    //启动场景失败；
    public static final int SCENE_OVER_FLAG_FAILED = 0x2;

    public abstract String managerKey();

    public abstract String[] sceneKeys();

    public abstract void register(String key, Object obj);

    public abstract void restart();

    /**
     * Registers itself from the constructor, so managerKey and sceneKeys run before subclass
     * fields are initialised and must not rely on them.
     */
    protected HDBaseBizManager() {
        HDUserBusinessFacade.sharedInstance().registerManagerWithKey(this,
                managerKey(), sceneKeys());
    }

    /**
     * 用户成功登陆后的通知接口；
     *
     * @param memberNo 用户编号;
     */
    public void onUserLogin(String memberNo) {

    }

    /**
     * 用户登出后的通知接口；
     *
     * @param memberNo 用户编号;
     */
    public void onUserLogout(String memberNo) {

    }

    /**
     * 启动场景的接口；
     *
     * @param sceneKey 场景key;
     * @param data     启动场景的参数；
     */
    public abstract void startScene(String sceneKey, String data);

    /**
     * 在上下文中启动场景；
     *
     * @param sceneKey 场景key;
     * @param data     启动场景的参数；
     * @param context   上下文;
     */
    public void startScene(String sceneKey, String data, Context... context) {
        // A subclass that starts scenes in a context must override this, because the default
        // always throws.
        throw new HDRuntimeException("don't need context");
    }

    public interface SceneListener {
        void onSucceed();

        void onCancel();

        void onFailed();
    }

    SceneListener mSceneListener;

    /**
     * 启动场景的接口；
     *
     * @param sceneKey 场景key;
     * @param data     启动场景的参数；
     * @param listener 启动场景结果监听;
     */
    public final void startScene(String sceneKey, String data, SceneListener listener) {
        // Only one listener is kept. Starting another scene before the first ends replaces it, and
        // the earlier listener is never told.
        mSceneListener = listener;
        startScene(sceneKey, data);
    }

    /**
     * 在上下文中启动场景；
     *
     * @param sceneKey 场景key;
     * @param data     启动场景的参数；
     * @param listener 启动场景结果监听;
     * @param context  上下文;
     */
    public final void startScene(String sceneKey, String data, SceneListener listener, Context... context) {
        mSceneListener = listener;
        startScene(sceneKey, data, context);
    }

    /**
     * 结束场景的通知；
     *
     * @param sceneOverFlag 场景结束的状态;
     */
    public void onSceneOver(int sceneOverFlag) {
        // The listener fires at most once. It is cleared after any flag, and an unknown flag calls
        // nothing before it is cleared.
        if (mSceneListener != null) {
            switch (sceneOverFlag) {
                case SCENE_OVER_FLAG_CANCEL:
                    mSceneListener.onCancel();
                    break;
                case SCENE_OVER_FLAG_FAILED:
                    mSceneListener.onFailed();
                    break;
                case SCENE_OVER_FLAG_SUCCEED:
                    mSceneListener.onSucceed();
                    break;
                default:
                    break;
            }
            mSceneListener = null;
        }
    }

    /**
     * 是否需要上下文；
     *
     * @param sceneKey 场景key;
     */
    public boolean isNeedContext(String sceneKey) {

        // A null or empty list means no scene needs a context.
        if (null == needContextScene || needContextScene.length == 0) return false;
        for (String need : needContextScene) {
            // An exact, case-sensitive match. A null sceneKey never matches.
            if (need.equals(sceneKey)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 释放任务；
     *
     * @param missionKey 任务key；
     */
    public void releaseMission(String missionKey) {


    }
}
