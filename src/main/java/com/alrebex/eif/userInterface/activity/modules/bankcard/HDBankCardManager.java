/*
 * Process-wide holder for the bank card binding flow. One static instance keeps the selected bank,
 * a cached card number and a cached reserved phone number, and it lazily owns one
 * HDManageBankCardMission. The choose-card presenter writes selectBank here and reads it back to
 * mark the current choice. Logout releases the mission. restart swaps in a new instance with all
 * fields empty.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard;

import android.os.Bundle;

import com.alrebex.eif.business.facade.HDBusinessManagerConstant;
import com.alrebex.eif.net.models.backcard.HDNetBankBean;
import com.alrebex.rooban.business.manager.HDBaseBizManager;

/**
 * 绑定银行卡业务管理
 */
public class HDBankCardManager extends HDBaseBizManager {

    /**
     * Created when the class loads and replaced by restart, so callers that kept the earlier
     * instance keep its old data.
     */
    private static HDBankCardManager s_instance = new HDBankCardManager();

    private HDManageBankCardMission mHDManageBankCardMission;

    /**
     * 选定的银行卡
     */
    private HDNetBankBean selectBank;
    /**
     * 选取的须缓存的银行卡
     */
    private String cacheBankCard;
    /**
     * 缓存的银行预留电话号码
     */
    private String cachePhone;

    /**
     * This mission name is put into the take-picture intent as the FLAG_BUSINESS_MISSION_NAME
     * extra.
     */
    public static final String FLAG_MISSION_NAME_MANAGE_BANKCARD = "FLAG_MISSION_NAME_MANAGE_BANKCARD";

    /**
     * 通过静态方法，返回Manager实例
     *
     * @return BankCard Manager实例
     */
    public static HDBankCardManager getInstance() {
        return s_instance;
    }

    @Override
    public String managerKey() {
        return HDBusinessManagerConstant.BANKCARD_MANAGER;
    }

    @Override
    public String[] sceneKeys() {
        // Returns an empty array, so this manager declares no scene keys.
        return new String[0];
    }

    @Override
    public void register(String sceneKey, Object obj) {
    }

    @Override
    public void startScene(String sceneKey, String jsonStr) {
    }

    @Override
    public void restart() {
        s_instance = new HDBankCardManager();
    }

    @Override
    public void onUserLogin(String loginUserId) {
    }

    @Override
    public void onUserLogout(String quiteBeforeUserId) {
        // Only the mission is released here; selectBank, cacheBankCard and cachePhone keep their
        // values after logout.
        if (mHDManageBankCardMission != null) {
            mHDManageBankCardMission.logout();
            mHDManageBankCardMission = null;
        }
    }

    /**
     * 获取BankCard Manager数据处理Mission
     *
     * @return 绑定银行卡Mission
     */
    public HDManageBankCardMission getHDManageBankCardMission() {
        // Creates the mission on first use, and again on the next call after logout has set it to
        // null.
        if (mHDManageBankCardMission == null) {
            mHDManageBankCardMission = new HDManageBankCardMission();
        }
        return mHDManageBankCardMission;
    }


    /**
     * 获取选定的银行卡
     *
     * @return 选定的银行卡
     */
    public HDNetBankBean getSelectBank() {
        return selectBank;
    }

    /**
     * 设置选定的银行卡
     *
     * @param selectBank 银行卡
     */
    public void setSelectBank(HDNetBankBean selectBank) {
        this.selectBank = selectBank;
    }

    /**
     * 获取缓存的银行卡
     *
     * @return 缓存的银行卡
     */
    public String getCacheBankCard() {
        return cacheBankCard;
    }

    /**
     * 设置须缓存的的银行卡
     *
     * @param cacheBankCard 缓存的银行卡
     */
    public void setCacheBankCard(String cacheBankCard) {
        this.cacheBankCard = cacheBankCard;
    }

    /**
     * 获取须缓存的银行预留电话号码
     *
     * @return 获取须缓存的银行预留电话号码
     */
    public String getCachePhone() {
        return cachePhone;
    }

    /**
     * 设置须缓存的银行预留电话号码
     *
     * @param cachePhone 须缓存的银行预留电话号码
     */
    public void setCachePhone(String cachePhone) {
        this.cachePhone = cachePhone;
    }

    /**
     * 打开拍摄界面
     */
    public void startTakePictureUI(Bundle data, Class<?> className) {
        // Delegates to the mission and creates it first if none exists.
        getHDManageBankCardMission().openTakePictureUI(data, className);
    }
}
