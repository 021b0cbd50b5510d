/*
 * Runs the choose-bank screen. It becomes the provider's listener once in its constructor, shows
 * the loading view when the request starts and hides it on success or failure. On a successful
 * response it passes the bank list to the view, along with the bank number of the selection in
 * HDBankCardManager. A clicked bank is saved in HDBankCardManager before the view is finished.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.net.models.backcard.HDNetBankBean;
import com.alrebex.eif.net.models.backcard.HDQueryBankListSuccessResponse;

public class HDChooseBankCardPresenter extends HDMvpBasePresenter<HDChooseBankCardtViewInterface> implements HDAsyncDataProviderListener<HDChooseBankCardDataProvider> {
    private HDNetBankBean selectBank;
    private boolean isChoose = false;

    private HDChooseBankCardDataProvider chooseBankCardDataProvider;

    public HDChooseBankCardPresenter() {
        chooseBankCardDataProvider = new HDChooseBankCardDataProvider();
        // The listener is set once here, so getBankList can call the provider directly.
        chooseBankCardDataProvider.setListener(this);
    }

    /**
     * 获取银行卡列表
     */
    public void getBankList() {
        chooseBankCardDataProvider.getBankList();
    }

    /**
     * 用户选择当前卡
     */
    public void onBankCardItemClicked(HDNetBankBean netBankBean) {
        // The selection is stored even if the view has detached; only finishing the screen depends
        // on the view.
        HDBankCardManager.getInstance().setSelectBank(netBankBean);

        if (getView() != null) {
            getView().finishActivity();
        }
    }

    /**
     * 界面返回
     */
    public void onBack() {
        if (getView() != null) {
            getView().finishActivity();
        }
    }

    @Override
    public void onAsyncStart(HDChooseBankCardDataProvider dataProvider, int requestCode) {
        if (getView() != null) {
            getView().showProgressDialog();
        }
    }

    @Override
    public void onAsyncSucceed(HDChooseBankCardDataProvider dataProvider, Object result, int requestCode) {
        // The cast expects HDQueryBankListSuccessResponse. The loading view is hidden before the
        // success check, so it also closes when isSucceedResponse is false; in that case the list
        // is left unchanged.
        HDQueryBankListSuccessResponse mResponse = (HDQueryBankListSuccessResponse) result;
        if (getView() != null) {
            getView().dismissProgressDialog();
        }
        if (mResponse.isSucceedResponse() && getView() != null) {
            HDNetBankBean bankBean = HDBankCardManager.getInstance().getSelectBank();
            // When nothing has been selected yet, an empty string is passed instead of calling
            // getBankNo on null.
            getView().updateUI(mResponse.getmBanks(), bankBean == null ? "" : bankBean.getBankNo());
        }
    }

    @Override
    public boolean onAsyncFail(HDChooseBankCardDataProvider dataProvider, Object errorCode, int requestCode) {
        if (getView() != null) {
            getView().dismissProgressDialog();
        }
        // false goes back to the provider, which returns it from onResponseFailure_Biz.
        return false;
    }
}
