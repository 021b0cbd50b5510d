/*
 * Runs the add-bank-card form: it collects a card number and a reserved phone number, plus holder
 * name and ID when the user says they are not the card owner, and passes each user action to
 * HDAddBankcardPresenter. The presenter answers through the view-interface methods, which pre-fill
 * fields, open the SMS verification dialog, or show the success dialog. onViewCreated must bind
 * the views in initControl before initObserver attaches listeners and updateUI fills them, because
 * both read the fields set there. bankCardPhoneUIBean is filled on commit and read again when the
 * SMS dialog opens, and success is reported through isSuccess and the optional
 * HDAddBankcardListener.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard.fragment.addbankcard;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.business.support.statistics.HDBehaviorAnalysisService;
import com.alrebex.center.tools.HDTextViewUtils;
import com.alrebex.center.tools.validation.HDSmsCodeUtils;
import com.alrebex.center.userInterface.control.editText.HDEditTextLayout;
import com.alrebex.center.userInterface.control.safe.HDPhoneView;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.net.models.backcard.HDNetBankBean;
import com.alrebex.eif.userInterface.activity.modules.bankcard.HDBankCardManager;
import com.alrebex.eif.userInterface.activity.modules.credit.HDBaseCreditActivity;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDBaseLandlordActivity;
import com.alrebex.eif.userInterface.models.financial.HDBankCardPhoneUIBean;
import com.alrebex.eif.userInterface.suspended.dialog.HDVerifySmsDialog;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.facebook.drawee.view.SimpleDraweeView;

public class HDAddBankcardFragment
        extends HDBaseMvpViewStateFragment<HDAddBankcardViewInterface, HDAddBankcardPresenter, HDAddBankcardViewState>
        implements
        HDAddBankcardViewInterface, View.OnClickListener{

    private SimpleDraweeView bankIco;
    private Button button_commit;               //添加  按钮
    private TextView textView_userName;         //添加  UserName
    private HDEditTextLayout editTextBankCardLayout, editTextPhoneLayout;//银行卡  储蓄卡/信用卡

    private TextView selectBank;                //选择 银行
    private TextView protocol;                  //协议内容
    private TextView limit;                     // 单笔限额
    private TextView hint;
    private View ownerLayout;
    private EditText ownerNameEditText;
    private HDEditTextLayout ownerIdNoEditTextLayout;
    private RadioGroup ownerGroup;
    private RadioButton ownerRadioButton;
    private RadioButton noOwnerRadioBUtton;

    private HDAddBankcardListener mAddBankcardListener;

    private boolean first = true;
    /**
     * Created in initObserver and filled on each commit click; showVerifySmsUI later reads its
     * phone number, so it must not be replaced between the two.
     */
    private HDBankCardPhoneUIBean bankCardPhoneUIBean;

    /**
     * Becomes true only when the user presses the button of the success dialog, never on back or
     * cancel.
     */
    public boolean isSuccess= false;

    /**
     * Shared by the invalid-SMS-code confirm dialog; pressing its button closes the dialog, while
     * back and cancel do nothing.
     */
    HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener = new HDMessageDialog.HDMessageDialogListener() {
        @Override
        public void onButtonClick(String btnText) {
            HDDialogUtils.cancelMessageDialog(this);
        }

        @Override
        public void onBackClick() {

        }

        @Override
        public void onDialogCancel() {

        }
    };


    /**
     * Drives the SMS verification dialog: cancel closes it, resend asks the presenter to send a
     * new code, and submit checks the code locally before sending it on.
     */
    HDVerifySmsDialog.VerifySmsListener mVerifySmsListener = new HDVerifySmsDialog.VerifySmsListener() {
        @Override
        public void onCancel() {

            com.alrebex.eif.userInterface.suspended.dialog.HDDialogUtils.cancelVerifySmsDialog(this);
        }

        @Override
        public void onReSend() {
            getPresenter().resendVerifySms();
        }

        @Override
        public void onSubmit(String smsCode) {
            HDBehaviorAnalysisService.sharedInstance().onEvent("confirmsms_button_03");

            // 验证短信验证码
            HDSmsCodeUtils hdSmsCodeUtils = new HDSmsCodeUtils();
            // Only a code that passes HDSmsCodeUtils.checkSmsCode reaches the presenter; any other
            // code shows an invalid-code message and leaves the SMS dialog open for another try.
            if (hdSmsCodeUtils.checkSmsCode(smsCode)) {
                getPresenter().sendVerifySms(smsCode);
            } else {
                HDDialogUtils.showConfirmDialog( getActivity(),mHDMessageDialogListener,
                        HDWalletApp.getResString(R.string.checkout_sms_code_invalid));
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_bankcard;
    }

    @Override
    public HDAddBankcardPresenter createPresenter() {
        return new HDAddBankcardPresenter();
    }

    @NonNull
    @Override
    public HDAddBankcardViewState createViewState() {
        return new HDAddBankcardViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControl(view);
        initObserver(view);
        // Pre-fills the form from whatever bank, card number and phone HDBankCardManager has
        // cached; null entries leave their fields untouched.
        updateUI(HDBankCardManager.getInstance().getSelectBank(), HDBankCardManager.getInstance().getCacheBankCard(), HDBankCardManager.getInstance().getCachePhone());
    }

    @Override
    public void onClick(View v) {
        // Requires the host activity to be an HDBaseCreditActivity, or the cast fails.
        if (v.getId() == R.id.btn_back) {
            ((HDBaseCreditActivity) getActivity()).onBackBtnPressed();
        }
    }

    public void initControl(View view) {
        button_commit = (Button) view.findViewById(R.id.button_commit);
        textView_userName = (TextView) view.findViewById(R.id.textView_userName);
        editTextBankCardLayout = (HDEditTextLayout) view.findViewById(R.id.editText_bankCard);
        editTextPhoneLayout = (HDEditTextLayout) view.findViewById(R.id.editText_phoneNumber);
        selectBank = (TextView) view.findViewById(R.id.select_bank);
        protocol = (TextView) view.findViewById(R.id.protocol);
        limit = (TextView) view.findViewById(R.id.limit_hint);
        bankIco = (SimpleDraweeView) view.findViewById(R.id.bank_ico);

        // Fills the agreement line before the listeners are attached.
        setAgreementText(protocol);

        hint= (TextView) view.findViewById(R.id.bindcard_hint);
        hint.setClickable(true);
        hint.setMovementMethod(LinkMovementMethod.getInstance());
        String msg = HDWalletApp.getResString(R.string.add_bank_card_input_num_hint);
        SpannableStringBuilder builder=new SpannableStringBuilder(msg);

        hint.setText(builder);

        View close = view.findViewById(R.id.add_bank_card_close);

        // Each of the two input layouts registers the close button, the other layout's edit view
        // and the commit button with its own keyboard, so both fields are set up the same way.
        editTextPhoneLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(close));
        editTextPhoneLayout.addPenetrationSoul(new KeyBoardView.ViewSoulSub((TextView)editTextBankCardLayout.getContentEditView(), false));
        editTextPhoneLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(button_commit));

        editTextBankCardLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(close));
        editTextBankCardLayout.addPenetrationSoul(new KeyBoardView.ViewSoulSub((TextView)editTextPhoneLayout.getContentEditView(), false));
        editTextBankCardLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(button_commit));

        ownerGroup = (RadioGroup)view.findViewById(R.id.radiogroup_owner);
        ownerLayout = view.findViewById(R.id.layout_ower_info);
        ownerRadioButton = (RadioButton)view.findViewById(R.id.radio_ower);
        noOwnerRadioBUtton = (RadioButton)view.findViewById(R.id.radio_not_ower);
        ownerNameEditText = (EditText)view.findViewById(R.id.editText_name);
        ownerIdNoEditTextLayout = (HDEditTextLayout)view.findViewById(R.id.custom_edit_text);
        // The ID number layout registers only the owner name field.
        ownerIdNoEditTextLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(ownerNameEditText));
    }

    public void initObserver(View view) {
        bankCardPhoneUIBean = new HDBankCardPhoneUIBean();

        ((HDPhoneView)editTextBankCardLayout.getContentEditView()).getKeyBoardView().setOnDismissListener(new KeyBoardView.OnkeyboardDismissListener() {
            @Override
            public void onDismiss() {
                getPresenter().onBackCardInputOver(editTextBankCardLayout.getText(), editTextPhoneLayout.getText());
            }

        });

        ((TextView)editTextBankCardLayout.getContentEditView()).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus gain is ignored; only leaving the field counts as the end of card input.
                if(b == false){
                    getPresenter().onBackCardInputOver(editTextBankCardLayout.getText(), editTextPhoneLayout.getText());
                }
            }
        });

        button_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HDBehaviorAnalysisService.sharedInstance().onEvent("setbankcard_button_01");
                // Copies the current texts into the shared bean, which showVerifySmsUI later reads
                // for the masked phone number.
                bankCardPhoneUIBean.setBankCardNumber(editTextBankCardLayout.getText());
                bankCardPhoneUIBean.setPhoneNumber(editTextPhoneLayout.getText());

                // Requires the host to be an HDBaseLandlordActivity, because the house ID comes
                // from it.
                HDBaseLandlordActivity activity = (HDBaseLandlordActivity) getActivity();
                // The first argument is true when "owner" is checked; name and ID are always read
                // and passed, even while their layout is hidden.
                getPresenter().onCommitPressed(ownerRadioButton.isChecked(), activity.getHouseId(),
                        bankCardPhoneUIBean, ownerNameEditText.getText().toString(), ownerIdNoEditTextLayout.getText());
            }
        });

        view.findViewById(R.id.add_bank_card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hands the unsaved card and phone text to the presenter rather than
                // discarding it.
                getPresenter().onBack(editTextBankCardLayout.getText(), editTextPhoneLayout.getText());
            }
        });

        ownerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Holder name and ID fields are shown only while "not owner" is checked, whichever
                // button triggered the change.
                if (noOwnerRadioBUtton.isChecked()) {
                    ownerLayout.setVisibility(View.VISIBLE);
                } else {
                    ownerLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void showProgressDialog() {
        showLoading();
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoading();
    }

    @Override
    public void showCountdown(String msg) {

    }

    @Override
    public void showGoOutMsg(String msg) {

    }

    @Override
    public void updateUI(HDNetBankBean bankBean, String cardNumber, String phone) {

        // A null value skips the field, while an empty string is written and clears it.
        if(cardNumber!=null) {
            editTextBankCardLayout.setInputText(cardNumber);
        }

        if(phone!=null)
        {
            editTextPhoneLayout.setInputText(phone);
        }

        if (bankBean != null) {
            limit.setVisibility(View.VISIBLE);
            String money = bankBean.getPaymentMaxAmount();
            // With no maximum amount the limit line is hidden; otherwise the prefix is added once,
            // e.g. "5000" becomes "单笔限额5000" while "单笔限额5000" is kept as is.
            if (money == null) {
                limit.setVisibility(View.GONE);
            } else {
                limit.setVisibility(View.VISIBLE);

                if (!money.startsWith("单笔限额")) {
                    money = "单笔限额" + money;
                }
                limit.setText(money);
            }
            selectBank.setText(bankBean.getBankName());
            // An empty logo URL leaves the previous icon in place.
            if (!TextUtils.isEmpty(bankBean.getLogoUrl())) {
                Uri uri = Uri.parse(bankBean.getLogoUrl());
                if (uri != null) {
                    bankIco.setImageURI(uri);
                }
            }
        }

        // 设置持卡人姓名
        String userName = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser().getRealName();
        // Runs even when bankBean is null; the user's real name is put into the hint string and
        // then highlighted in color_f7941e.
        String addBankcardCardholder = String.format(HDWalletApp.getResString(R.string.add_bank_card_bind_hint), userName);
        HDTextViewUtils.setSpan(textView_userName, addBankcardCardholder, userName, getResources().getColor(R.color.color_f7941e), false, null);
    }

    /**
     * May stay null; the success path checks it before calling.
     */
    public void setAddBankcardListener(HDAddBankcardListener mAddBankcardListener) {
        this.mAddBankcardListener = mAddBankcardListener;
    }

    @Override
    public void showVerifySmsUI() {
        // Shows only the last four characters of the committed phone number, so the number must
        // have at least four characters.
        String send_phoneNumber = bankCardPhoneUIBean.getPhoneNumber();
        com.alrebex.eif.userInterface.suspended.dialog.HDDialogUtils.showVerifySmsDialog(getActivity(), mVerifySmsListener, "验证银行预留手机号",
                send_phoneNumber.substring(send_phoneNumber.length() - 4), null, 60);
    }

    @Override
    public void cancelVerifySmsDialog() {
        // Closes the dialog by the same listener instance that showVerifySmsUI registered.
        com.alrebex.eif.userInterface.suspended.dialog.HDDialogUtils.cancelVerifySmsDialog(mVerifySmsListener);
    }

    @Override
    public void showSuccessDialog(HDMessageDialog.HDMessageDialogBuildInfo dialogBuildInfo) {

        // Pressing the button closes the dialog, sets isSuccess and then notifies the listener if
        // one is set; back and cancel leave the dialog's outcome unreported.
        HDDialogUtils.showMsgDialog(getActivity(),
                new HDMessageDialog.HDMessageDialogListener() {
                    @Override
                    public void onButtonClick(String btnText) {
                        HDDialogUtils.cancelMessageDialog(this);
                       isSuccess=true;
                        if(mAddBankcardListener!=null){
                            mAddBankcardListener.onSuccess();
                        }

                    }

                    @Override
                    public void onBackClick() {
                    }

                    @Override
                    public void onDialogCancel() {
                    }
                }, dialogBuildInfo);

    }

    @Override
    public void updateBankName(String name) {
        // Changes only the bank name label; limit and logo keep the values set by updateUI.
        selectBank.setText(name);
    }

    @Override
    protected boolean useLoading() {
        return true;
    }

    private void setAgreementText(TextView textView) {
        // The agreement title is formatted into the full sentence, and that title part is colored
        // with color_5887E2 and made clickable through HDTextViewUtils.setSpan.
        final String agreementTitle = getResources().getString(R.string.add_bank_card_agreement_proto_s_content);

        String txt =getResources().getString(R.string.add_bank_card_agreement_proto_s,agreementTitle);

        HDTextViewUtils.setSpan(textView, txt, agreementTitle, getResources().getColor(R.color.color_5887E2), false, new HDTextViewUtils.OnTextViewSpanClickListener() {

            @Override
            public void onClick(View textView, String content) {
                if (agreementTitle.equals(content)) {
                }
            }
        });
    }
}
