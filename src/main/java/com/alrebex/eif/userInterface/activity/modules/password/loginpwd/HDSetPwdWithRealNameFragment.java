/*
 * Takes the new login password from its view and encrypts it with HDTPSecurityPwdSupport. On
 * encryption success it sends HDCreatePwdLoginProto with the real-name validation token and the
 * two encrypted forms. A successful response saves the returned user to the database and shows a
 * two-second prompt, then routes to gesture setup or the login screen. mCurrentCreatePwdProto
 * holds the latest request, and a new tap or onDestroy cancels it. While a request runs, a
 * progress dialog keyed by DialogLock_SetPwdWithRealName is shown and the view's back control is
 * disabled.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alriro.yz.R;
import com.alrebex.center.business.utils.HDDialogHelper;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.eif.business.support.HDTPSecurityPwdSupport;
import com.alrebex.eif.net.api.password.HDCreatePwdLoginProto;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.eif.net.models.register.HDRegisterMobileUserSuccessResponse;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.auth.gesture.HDGstSettingActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPhoneActivity;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDToastDialog;

/**
 * 设置登录密码，登录密码丢失时的fragment
 * <p>相关页面：HDSetPwdWithRealNameActivity</p>
 */
public class HDSetPwdWithRealNameFragment extends Fragment implements HDSetPwdWithRealNameView.HDSetPwdWithRealNameViewListener {
    /**
     * Key shared by every show and dismiss of this screen's progress dialog.
     */
    public static final String DialogLock_SetPwdWithRealName = "DialogLock_SetPwdWithRealName";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the token and the running request across configuration
        // changes.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = null;

        // A view is built only when there is a container to hold it.
        if (container != null) {
            ret = new HDSetPwdWithRealNameView(getActivity());
            ((HDSetPwdWithRealNameView) ret).setListener(this);
        }

        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the last sent request, if any, so it is not left running after the fragment is
        // gone.
        if (mCurrentCreatePwdProto != null) {
            mCurrentCreatePwdProto.cancel();
        }
        HDDialogUtils.dismissProgressDialog(DialogLock_SetPwdWithRealName);
    }

    @Override
    public void onCompleteClicked(final String pwd) {
        // A repeat tap cancels the earlier request and closes its dialog; the dialog is reopened
        // at the end of this method.
        if (mCurrentCreatePwdProto != null) {
            mCurrentCreatePwdProto.cancel();
            HDDialogUtils.dismissProgressDialog(DialogLock_SetPwdWithRealName);
        }

        {   // NOTE: create set new loginPWD protocol with TPSecurity
            // The plain password goes in through NormalHolder, and the request is built only
            // inside onSuccess, once both encrypted forms exist.
            HDTPSecurityPwdSupport.applyTPSecurity(
                    new HDTPSecurityPwdSupport.NormalHolder(pwd),
                    new HDTPSecurityPwdSupport.IHDSecurityPwdListener() {
                        @Override
                        public void onSuccess(String byTPK, String byKEK, String symmetricKeyRef) {
                            HDCreatePwdLoginProto proto = new HDCreatePwdLoginProto(new HDBizRequestListener() {
                                @Override
                                public boolean onResponseFailure_Biz(IHDProtocol iHDProtocol, Object result) {
                                    // On a business failure: show the generic error, close the
                                    // dialog, and re-enable back so the user can leave or retry.
                                    performFailAction(result);
                                    HDDialogUtils.dismissProgressDialog(DialogLock_SetPwdWithRealName);

                                    final HDSetPwdWithRealNameView view = (HDSetPwdWithRealNameView) getView();
                                    view.setBackEnable(true);

                                    return true;
                                }

                                @Override
                                public boolean onResponseSuccess_Biz(IHDProtocol iHDProtocol, Object result, boolean fromCache) {
                                    HDDialogUtils.dismissProgressDialog(DialogLock_SetPwdWithRealName);

                                    final HDSetPwdWithRealNameView view = (HDSetPwdWithRealNameView) getView();
                                    // Disables submit so the password cannot be sent again while
                                    // the success prompt shows.
                                    view.setCompletionEnable(false);

                                    HDRegisterMobileUserSuccessResponse resp = (HDRegisterMobileUserSuccessResponse) result;
                                    HDLoginUserInfoNetBean userInfo = resp.getLoginUserInfo();
                                    // The user is saved before the prompt, and the prompt routes
                                    // with the same user info.
                                    HDAuthHelper.saveNewUserToDatabase(userInfo);
                                    showSuccessPrompt(resp.getLoginUserInfo(), pwd);

                                    return true;
                                }
                            });
                            // Token set by the activity from its intent extra.
                            proto.setBizToken(getRealnameValidBizToken());
                            proto.setByTpk(byTPK);
                            proto.setByKek(byKEK);
                            // Stored before sending, so a later tap or onDestroy can cancel this
                            // request.
                            mCurrentCreatePwdProto = proto;
                            HDRestfulHttpClient.send(mCurrentCreatePwdProto);
                        }

                        @Override
                        public boolean onFailure(Object result) {
                            // No request is sent. The error is shown here, so true keeps the
                            // shared handler from showing it a second time.
                            performFailAction(result);
                            HDDialogUtils.dismissProgressDialog(DialogLock_SetPwdWithRealName);
                            final HDSetPwdWithRealNameView view = (HDSetPwdWithRealNameView) getView();
                            view.setBackEnable(true);
                            return true;
                        }
                    });
        }

        // The progress dialog and disabled back stay until a response arrives or encryption fails,
        // or until the next tap or onDestroy dismisses the dialog.
        HDDialogUtils.showProgressDialog(DialogLock_SetPwdWithRealName, null, null);
        final HDSetPwdWithRealNameView view = (HDSetPwdWithRealNameView) getView();
        // Back stays disabled until a failure callback re-enables it.
        view.setBackEnable(false);
    }

    @Override
    public void onBackPressed() {
        // Finishes the host activity without setting a result.
        getActivity().finish();
    }

    /**
     * Null until the first encryption success; after that, always the most recently sent request.
     */
    private HDMTPProtocol mCurrentCreatePwdProto;
    /**
     * Set by HDSetPwdWithRealNameActivity before the fragment is added.
     */
    private String mRealnameValidBizToken;

    public String getRealnameValidBizToken() {
        return mRealnameValidBizToken;
    }

    public void setRealnameValidBizToken(String realnameValidBizToken) {
        mRealnameValidBizToken = realnameValidBizToken;
    }

    private void performFailAction(Object result) {
        HDDialogHelper dialogHelper = new HDDialogHelper();
        // Casts the host to HDGeneralBizActivity, so the fragment must be hosted by one;
        // HDSetPwdWithRealNameActivity is.
        dialogHelper.showGenericErrorResponsePrompt((HDGeneralBizActivity) getActivity(), result);
    }

    /**
     * 显示设置密码成功提示，2秒后进入手势设置或登录页面
     * @param userInfo
     * @param pwd 新设置的登录密码
     */
    private void showSuccessPrompt(final HDLoginUserInfoNetBean userInfo, final String pwd) {

        String tips = getActivity().getString(R.string.setting_change_loginpwd_success);
        // The prompt lasts 2000 ms, and the routing below runs when it is dismissed.
        HDDialogUtils.showToastDialog(getActivity(), tips, 2000L, new HDToastDialog.OnToastDialogListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
                // Gesture setup is opened only when HDAuthManager asks for it and the member has
                // no valid gesture; otherwise it returns to the login screen.
                if (HDAuthManager.getInstance().shouldShowGstSetting() && !HDAuthHelper.isUserGestureValid(userInfo.getMemberNo())) {
                    HDGstSettingActivity.hdStartActivity(getActivity(), userInfo.getMemberNo(), true);
                } else {
                    // 返回到登录页面
                    Intent intent = new Intent(getActivity(), HDLoginPhoneActivity.class);
                    intent.putExtra("Extra_Key_LoginPhone_OnNewIntentSource", 1);
                    String memberNo = "";
                    // With no user info or an empty member number, memberNo stays empty and the
                    // Extra_MemberNo extra is left out.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getMemberNo())) {
                        memberNo = userInfo.getMemberNo();
                    }
                    if (!TextUtils.isEmpty(memberNo)) {
                        intent.putExtra("Extra_MemberNo", memberNo);
                    }
                    // With CLEAR_TOP and SINGLE_TOP, if a login screen is already in the task, the
                    // screens above it close and that instance receives the intent through
                    // onNewIntent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });

    }
}
