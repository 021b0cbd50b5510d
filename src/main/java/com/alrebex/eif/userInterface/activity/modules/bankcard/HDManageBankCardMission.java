/*
 * Holds binding data for the session and opens the card photo screen on behalf of
 * HDBankCardManager. logout clears the stored bound-card response and the bean sent to the
 * backend. openTakePictureUI builds an explicit intent for an Activity class the caller passes in,
 * tags it with the manager key and the mission name, and starts it from the app's current
 * Activity.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.bean.HDBoundBankCardBean;
import com.alrebex.eif.business.facade.HDBusinessManagerConstant;
import com.alrebex.eif.net.models.backcard.HDQueryBoundBankCardSuccessResponse;
import com.alrebex.rooban.business.Mission.HDReleasableMission;

/**
 * 绑定银行卡数据处理
 */
public class HDManageBankCardMission extends HDReleasableMission {
    private HDQueryBoundBankCardSuccessResponse bankCardResponse;

    /**
     * 传递至后台的绑卡数据
     */
    private HDBoundBankCardBean mBankCardBean;

    /**
     * 业务流程的控制标示，为true时代表已经处理完成
     */
    private boolean hasFinished = false;

    /**
     * 是否需要缓存数据
     */
    private boolean needCache = true;

    /**
     * 注销
     */
    public void logout() {
        // Only clearData resets fields; hasFinished and needCache keep their values.
        clearData();
        cleanSltData();
        clearUnbindEngine();
    }

    private void clearUnbindEngine() {


    }

    /**
     * 清除银行卡数据
     */
    private void clearData() {

        bankCardResponse = null;
        mBankCardBean = null;
    }

    private void cleanSltData() {


    }

    /**
     * 停止下拉刷新
     */
    private void stopRefresh() {

    }

    /**
     * 打开绑定银行卡结果页
     */
    public void goResultPage(int bankerId, int userAssetId, Activity activity) {


    }

    /**
     * 打开银行卡信息获取界面
     */
    public void openOperationGuideUI() {

    }

    /**
     * 调用人脸识别
     */
    public void doFaceVerify() {

    }

    /**
     * 打开拍摄被绑定银行卡界面
     */
    public void openTakePictureUI(Bundle intent, Class<?> className) {
        // The caller's Bundle is nested under the single extra "myargs" rather than merged into
        // the intent's own extras, so the target must read it with that key.
        Intent bankIntent = new Intent();
        if (intent != null) {
            bankIntent.putExtra("myargs", intent);
        }
        // Only the component is resolved against the app context; the start itself goes through
        // getCurrentActivity(), which must return a non-null value here.
        bankIntent.setClass(HDWalletApp.getAppContext(), className);

        // These two extras name the manager and the mission, using the same values as managerKey()
        // and FLAG_MISSION_NAME_MANAGE_BANKCARD in HDBankCardManager.
        bankIntent.putExtra("FLAG_BUSINESS_NAME", HDBusinessManagerConstant.BANKCARD_MANAGER);
        bankIntent.putExtra("FLAG_BUSINESS_MISSION_NAME", HDBankCardManager.FLAG_MISSION_NAME_MANAGE_BANKCARD);
        HDWalletApp.getContext().getCurrentActivity().startActivity(bankIntent);
    }

    public void registerAdapter(Object obj) {

    }

}
