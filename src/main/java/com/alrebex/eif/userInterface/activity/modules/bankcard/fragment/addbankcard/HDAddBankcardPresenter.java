/*
 * Drives the add-bank-card screen: it checks the card, phone and landlord input, hands requests to
 * an HDAddBankcardDataProvider that it creates and listens to, and turns that provider's async
 * callbacks into view updates, toasts and dialogs. The callbacks are told apart by an int tag. The
 * SMS token from the bind-request result is kept in smsToken and passed on later verify and resend
 * calls, so verification depends on that result arriving first. Failure codes are sorted into
 * countdown, toast, dialog or leave handling by code lists looked up under fixed keys. Each view
 * call is guarded by a null check, since the view may be detached when a callback arrives.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard.fragment.addbankcard;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.business.utils.HDDialogHelper;
import com.alrebex.center.tools.HDBankBinUtils;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.business.bean.HDBoundBankCardBean;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.net.models.backcard.HDApplyBindCardResponse;
import com.alrebex.eif.net.models.backcard.HDBankInfoResponse;
import com.alrebex.eif.net.models.backcard.HDBindCardVerifySmsResponse;
import com.alrebex.eif.net.models.backcard.HDNetBankBean;
import com.alrebex.eif.net.models.backcard.HDQueryBankCardBinResponse;
import com.alrebex.eif.tools.HDIDNoUtils;
import com.alrebex.eif.tools.validation.HDPhoneNumberUtils;
import com.alrebex.eif.userInterface.activity.modules.bankcard.HDBankCardManager;
import com.alrebex.eif.userInterface.activity.modules.bankcard.HDChooseBankCardActivity;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDBaseLandlordActivity;
import com.alrebex.eif.userInterface.models.financial.HDBankCardPhoneUIBean;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;
import com.alrebex.rooban.tools.config.HDErrorCodeConfigUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.toast.HDToastUtils;

public class HDAddBankcardPresenter extends HDMvpBasePresenter<HDAddBankcardViewInterface> implements HDAsyncDataProviderListener<HDAddBankcardDataProvider> {

    private boolean isChoose = false;
    private HDAddBankcardDataProvider addBankcardDataProvider;
    private String bindCardToken = null;
    private String smsToken;
    private String cacheBankCard;
    private String cachePhone;

    private String bankNumber;

    /**
     * Keys under which HDErrorCodeConfigUtils holds the result-code lists; each check* helper
     * below tests a failure code against the list for one key.
     */
    private final static String BINDCARD_DIALOGCOUNTDOWN_CODE_KEY = "BINDCARD_DIALOGCOUNTDOWN_CODE";
    private final static String BINDCARD_DIALOG_CODE_KEY = "BINDCARD_DIALOG_CODE";
    private final static String BINDCARD_GOOUT_CODE_KEY = "BINDCARD_GOOUT_CODE";
    private final static String BINDCARD_TOAST_CODE_KEY = "BINDCARD_TOAST_CODE";



    /**
     * Creates its own provider and registers itself as that provider's listener, so provider
     * results come back through the onAsync* methods below.
     */
    public HDAddBankcardPresenter() {
        addBankcardDataProvider = new HDAddBankcardDataProvider();
        addBankcardDataProvider.setListener(this);
    }

    public void cache(String cardNo, String phone) {
        cacheBankCard = cardNo;
        cachePhone = phone;
    }

    /**
     * Runs the card check, then the phone check, then the landlord check, and stops at the first
     * one that fails; that check has already shown its own toast. The landlord check is skipped
     * when isOwner is true. The phone number is trimmed both for its check and for the request,
     * while the card number is passed as given.
     */
    public void onCommitPressed(boolean isOwner, int houseId, HDBankCardPhoneUIBean bankCardPhoneUIBean, String landlordName, String landlordIdNo) {
        if (checkBank(bankCardPhoneUIBean.getBankCardNumber()) && checkPhoneNumber(bankCardPhoneUIBean.getPhoneNumber().trim())) {
            if (isOwner || checkLandlord(landlordName, landlordIdNo)) {
                addBankcardDataProvider.bindCard(isOwner, houseId, bankCardPhoneUIBean.getBankCardNumber(), bankCardPhoneUIBean.getPhoneNumber().trim(), landlordName, landlordIdNo);
            }

        }
    }

    /**
     * Records the finished card number and phone, then asks the provider for bank info on that
     * card.
     */
    public void onBackCardInputOver(String cardNumber, String phone) {
        bankNumber = cardNumber;
        cacheBankCard = cardNumber;
        cachePhone = phone;
        addBankcardDataProvider.getBankInfo(cardNumber);
    }

    //处理，点返回的时候，临时保存用户所编辑的数据
    public void onBack(String cardNumber, String phone) {
        cacheBankCard = cardNumber;
        cachePhone = phone;
    }

    /**
     * Opens the bank chooser from the view's activity; nothing happens when the view is detached.
     */
    public void onSelectBank() {
        if (getView() != null) {
            Intent i = new Intent(getView().getActivity(), HDChooseBankCardActivity.class);
            getView().getActivity().startActivity(i);
        }
    }

    /**
     * Sends the user's code together with smsToken, which stays null until a success carrying an
     * HDApplyBindCardResponse has stored it.
     */
    public void sendVerifySms(String smsText) {
        addBankcardDataProvider.sendVerifySms(smsText, smsToken);
    }

    public void resendVerifySms() {
        addBankcardDataProvider.resendVerifySms(smsToken);
    }


    /**
     * Shows a long toast and returns false when HDPhoneNumberUtils rejects the number.
     */
    private boolean checkPhoneNumber(String phoneNumber) {
        new HDPhoneNumberUtils();
        if (!HDPhoneNumberUtils.checkPhoneNumber(phoneNumber)) {
            HDToastUtils.showToast(R.string.bindcard_phone_number_invalid, Toast.LENGTH_LONG);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Accepts any non-empty string of 10 to 20 characters inclusive; only the length is checked,
     * not which characters are used. A 19-character value passes. A 9- or 21-character value fails
     * with a short toast, and an empty or null value fails with the no-card-number toast.
     */
    private boolean checkBank(String cardNumber) {

        if (TextUtils.isEmpty(cardNumber)) {
            HDToastUtils.showToast(R.string.bindcard_no_cardno, Toast.LENGTH_LONG);
            return false;
        } else {
            if (cardNumber.length() > 20 || cardNumber.length() < 10) {
                HDToastUtils.showToast("卡号格式不正确", Toast.LENGTH_SHORT);
                return false;
            }

            return true;
        }

    }

    /**
     * Requires a non-empty landlord name. It then treats a non-null string from
     * HDIDNoUtils.checkIdValid as the error text to toast; null means the ID number passed.
     */
    private boolean checkLandlord(String landlordName, String idNo) {
        if (TextUtils.isEmpty(landlordName)) {
            HDToastUtils.showToast(R.string.error_landlord_name, Toast.LENGTH_LONG);
            return false;
        } else {
            String idValid = HDIDNoUtils.checkIdValid(idNo);
            if (idValid != null) {
                HDToastUtils.showToast(idValid, Toast.LENGTH_LONG);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAsyncStart(HDAddBankcardDataProvider sender, int tag) {
        // Dismisses first and then shows, so a start that arrives while a dialog is up asks the
        // view to replace it rather than add another.
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().showProgressDialog();
        }
    }

    @Override
    public void onAsyncSucceed(HDAddBankcardDataProvider sender, Object result, int tag) {
        // The progress dialog is closed for every tag before the tag-specific handling below.
        if (getView() != null) {
            getView().dismissProgressDialog();
        }

        // Tag 1 carries a card BIN result: the bank is stored in the shared HDBankCardManager
        // before the view shows it, and updateUI gets null for its two string arguments.
        if (tag == 1) {
            HDQueryBankCardBinResponse response = (HDQueryBankCardBinResponse) result;
            HDNetBankBean netBankBean = response.getBank();

            HDBankCardManager.getInstance().setSelectBank(netBankBean);
            if (getView() != null) {
                getView().updateUI(netBankBean, null, null);
            }
        } else if (tag == 2) {

            // Tag 2 is the bind request: its SMS token is kept for sendVerifySms and
            // resendVerifySms, and then the view shows the code entry UI.
            HDApplyBindCardResponse mHDApplyBindCardResponse = (HDApplyBindCardResponse) result;
            smsToken = mHDApplyBindCardResponse.getBindBankCardSmsToken();
            if (getView() != null) {
                getView().showVerifySmsUI();
            }
        } else if (tag == 4) {
            // Tag 4 is the verified bind: the code dialog is closed, the stored user info is
            // refreshed from the response, and the message text depends on whether the new card
            // became the safe card.
            if (getView() != null) {
                getView().cancelVerifySmsDialog();
            }

            HDBindCardVerifySmsResponse mHDBindCardVerifySmsResponse = (HDBindCardVerifySmsResponse) result;
            HDPrivateUserManager.updatePrivateUserInfo(mHDBindCardVerifySmsResponse.getLoginUserInfo());
            HDBoundBankCardBean mHDBoundBankCardBean = mHDBindCardVerifySmsResponse.getHDBoundBankCardBean();

            SpannableString resultMsg;
            if (mHDBoundBankCardBean.isSafeCard()) {
                resultMsg = new SpannableString("本卡已设为您的安全卡。可用于支付，也将是唯一用于接收投资回款的银行卡。如需了解更多，可查：我的-设置-银行卡");
                // Colors characters 20 up to, but not including, 34 of the message with #FA6526;
                // the indices are fixed, so any change to the text means rechecking them.
                resultMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#FA6526")), 20, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                resultMsg = new SpannableString("本卡仅限于支付，无法接受投资回款。只有您的安全卡具备接受回款的特权，请知悉");
            }

            HDMessageDialog.HDMessageDialogBuildInfo mbuilder = new HDMessageDialog.HDMessageDialogBuildInfo(1,
                    false, false, "绑定成功", resultMsg, new String[]{"知道了"});
            if (getView() != null) {
                getView().showSuccessDialog(mbuilder);
            }

        } else if (tag == 5) {
            // Tag 5 moves the landlord flow on with nextStep(2); the view's activity must be an
            // HDBaseLandlordActivity, or the cast throws.
            if (getView() != null) {
                ((HDBaseLandlordActivity) getView().getActivity()).nextStep(2);
            }
        } else if (tag == 6) {

            // Tag 6 is the bank info check. A validated card that is not a debit card gets a toast
            // and returns before the bank name is updated. An unvalidated card gets the not-found
            // toast.
            HDBankInfoResponse response = (HDBankInfoResponse) result;

            if (response.isValidated()) {
                if (!HDBankBinUtils.getInstance().isDebitCard(response.getCardType())) {
                    HDToastUtils.showToast("请填写借记卡", Toast.LENGTH_SHORT);
                    return;
                }
                if (getView() != null) {
                    String bankName = HDBankBinUtils.getInstance().getBankName(getView().getActivity(), response.getBank());
                    getView().updateBankName(bankName);
                }
            } else {

                HDToastUtils.showToast("未查到该银行卡的信息，请仔细核对银行卡号", Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    public boolean onAsyncFail(HDAddBankcardDataProvider sender, Object error, int tag) {
        // Returns true only when the failure code is in one of the configured lists and was
        // handled here. Every other case returns false, including tag 4 failures that still showed
        // the generic error prompt.
        if (getView() != null) {
            getView().dismissProgressDialog();
        }

        // For tag 2 the lists are tried in the order countdown, toast, dialog, leave, so a code
        // found in more than one list gets the first match. Codes found in none fall through to
        // false, with no feedback shown here.
        if (tag == 2) {
            if (error instanceof HDGenericBizFailureResponse) {
                HDGenericBizFailureResponse failResponse = (HDGenericBizFailureResponse) error;
                if (checkCountdown(failResponse.getResultCode())) {
                    if (getView() != null) {
                        getView().showCountdown(failResponse.getResultMsg());
                    }
                    return true;
                } else if (checkToast(failResponse.getResultCode())) {
                    HDToastUtils.showToast(failResponse.getResultMsg(), Toast.LENGTH_SHORT);

                    return true;
                } else if (checkDialog(failResponse.getResultCode())) {
                    if (getView() != null) {
                        new HDDialogHelper().showGenericErrorResponsePrompt(getView().getActivity(), error);
                    }
                    return true;
                } else if (checkGoOut(failResponse.getResultCode())) {
                    if (getView() != null) {
                        getView().showGoOutMsg(failResponse.getResultMsg());
                    }
                    return true;
                }
            }
        } else if (tag == 4) {
            // The verify dialog is closed on every tag 4 failure, before the code is looked at.
            if (getView() != null) {
                getView().cancelVerifySmsDialog();
            }
            if (error instanceof HDGenericBizFailureResponse) {
                HDGenericBizFailureResponse failResponse = (HDGenericBizFailureResponse) error;
                if (checkToast(failResponse.getResultCode())) {
                    HDToastUtils.showToast(failResponse.getResultMsg(), Toast.LENGTH_SHORT);
                    return true;
                } else if (checkDialog(failResponse.getResultCode())) {
                    if (getView() != null) {
                        new HDDialogHelper().showGenericErrorResponsePrompt(getView().getActivity(), error);
                    }
                    return true;
                } else if (checkGoOut(failResponse.getResultCode())) {
                    if (getView() != null) {
                        getView().showGoOutMsg(failResponse.getResultMsg());
                    }
                    return true;
                } else {
                    // Codes in none of the lists, and errors that are not business failures, still
                    // get the generic prompt, but the method then returns false.
                    if (getView() != null) {
                        new HDDialogHelper().showGenericErrorResponsePrompt(getView().getActivity(), error);
                    }
                }
            } else {
                if (getView() != null) {
                    new HDDialogHelper().showGenericErrorResponsePrompt(getView().getActivity(), error);
                }
            }
        } else if (tag == 3) {
            // Tag 3 only handles codes in the leave list; anything else returns false with no
            // feedback.
            if (error instanceof HDGenericBizFailureResponse) {
                HDGenericBizFailureResponse failResponse = (HDGenericBizFailureResponse) error;
                if (checkGoOut(failResponse.getResultCode())) {
                    if (getView() != null) {
                        getView().showGoOutMsg(failResponse.getResultMsg());
                    }

                    return true;
                }
            }
        } else if (tag == 6) {
            // Tag 6 failures show the same not-found toast as an unvalidated success, then return
            // false.
            HDToastUtils.showToast("未查到该银行卡的信息，请仔细核对银行卡号", Toast.LENGTH_SHORT);
        }

        return false;
    }

    /**
     * Each check* helper asks HDErrorCodeConfigUtils whether the code is in the list stored under
     * its key; what a null code does there depends on that class.
     */
    private boolean checkCountdown(String code) {
        return HDErrorCodeConfigUtils.sharedInstance().isInCode(BINDCARD_DIALOGCOUNTDOWN_CODE_KEY, code);
    }

    private boolean checkGoOut(String code) {
        return HDErrorCodeConfigUtils.sharedInstance().isInCode(BINDCARD_GOOUT_CODE_KEY, code);
    }


    private boolean checkDialog(String code) {
        return HDErrorCodeConfigUtils.sharedInstance().isInCode(BINDCARD_DIALOG_CODE_KEY, code);
    }

    private boolean checkToast(String code) {
        return HDErrorCodeConfigUtils.sharedInstance().isInCode(BINDCARD_TOAST_CODE_KEY, code);
    }
}
