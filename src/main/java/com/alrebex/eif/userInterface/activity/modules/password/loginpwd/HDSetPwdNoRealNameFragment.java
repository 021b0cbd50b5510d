/*
 * Drives the screen where a user sets a login password with an SMS code, linking the form view,
 * the data provider that sends the request, and the captcha screen used to ask for a new code. The
 * fragment is the listener of both the view and the provider: the view reports taps, and the
 * provider reports the create-password result through onAsyncSucceed or onAsyncFail, each checked
 * against TAG_CreateLoginPwd. The phone number and SMS biz token are set on the fragment before
 * its view is built, since onCreateView reads the number from the provider. A countdown keyed by
 * action prefix plus phone number runs on the code button from view creation until the view is
 * destroyed.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alriro.yz.R;
import com.alrebex.center.business.utils.HDDialogHelper;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.eif.net.models.register.HDRegisterMobileUserSuccessResponse;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.auth.gesture.HDGstSettingActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.register.HDCaptchaActivity;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.dialog.HDToastDialog;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDSetPwdNoRealNameFragment extends Fragment implements HDSetPwdNoRealNameView.HDSetLoginPwdNoRealNameViewListener, HDAsyncDataProviderListener {
	
	/**
	 * Lock key shared by showing and dismissing the progress dialog, so both async callbacks and
	 * onDestroy dismiss the same dialog.
	 */
	public static final String DialogLock_CreatePwdLogin = "DialogLock_CreatePwdLogin";
    /**
     * Created with the fragment and kept when the activity is recreated, because the fragment
     * retains its instance; it holds the phone number and SMS biz token used by the request.
     */
    private HDSetPwdNoRealNameDataProvider mDataProvider = new HDSetPwdNoRealNameDataProvider();
	/**
	 * Prefix of the SMS count down action
	 */
    public static final String LoginPWD_SMSCode_Action = "LoginPWD_SMSCode_Action";
	
	/**
	 * Passed to the captcha screen and matched in onActivityResult to recognise its answer.
	 */
	public static final int REQUEST_CODE_CAPTCHA = 1;
    
    /**
     * Copy of the number given to setPhoneNumber; only onGetSMSCodeClicked reads it, while the
     * countdown key and hint read the provider's copy.
     */
    private String mPhoneNumber;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataProvider.setListener(this);
		// Retaining the instance keeps mDataProvider and the values set on it when the hosting
		// activity is recreated.
		setRetainInstance(true);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		HDSetPwdNoRealNameView view = null;
		// With no container the fragment is not placed in a layout, so no view is built and
		// onViewCreated is not called.
		if(container == null){
			return null;
		}
		view = new HDSetPwdNoRealNameView(getActivity());
		// init listener
		view.setListener(this);
		
		// Shows the number the code was sent to; the view ignores a null or empty number and keeps
		// its default hint.
		view.setPhoneNumber(mDataProvider.getPhoneNo());
		return view;
	}
	
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// The countdown must start here, after the view exists, because startSMSCountDown does
		// nothing while getView() returns null.
		super.onViewCreated(view, savedInstanceState);
		//start count down by default.
		startSMSCountDown();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_CAPTCHA) {
			switch (resultCode) {
                case HDCaptchaActivity.RESULT_CODE_CAPTCHA:
					//start sms count down.
					startSMSCountDown();
					// A successful captcha result carries a fresh SMS biz token, which replaces
					// the provider's token and is attached as the tag of this phone's countdown.
					String it = data.getStringExtra("intent_token");
					mDataProvider.setApplySmsBizToken(it);

					// update sms send hint text.
					HDSetPwdNoRealNameView view = (HDSetPwdNoRealNameView) getView();
					
					if(view != null){
						view.setPhoneNumber( mDataProvider.getPhoneNo() );
						view.setCountDownTag(LoginPWD_SMSCode_Action + getPhoneNumber(), it);
					}
					break;
				// The captcha screen reports that the SMS limit was reached; the dialog's button
				// then closes this activity.
				case HDCaptchaActivity.RESULT_CODE_APPLY_EXCEED_COUNT:
					String errorMsg = data.getStringExtra("result_code_intent_error_msg");
					showApplySMSExceedCountDialog(errorMsg);
					break;
			}
		}
	}

	/**
	 * Shows a message dialog with one button and the given text; tapping it closes the dialog and
	 * finishes the host activity, and the cancel and back callbacks do nothing.
	 */
	public void showApplySMSExceedCountDialog(String error) {
		HDDialogUtils.showMsgDialog(getActivity(), new HDMessageDialog.HDMessageDialogListener() {
			@Override
			public void onButtonClick(String button) {
				HDDialogUtils.cancelMessageDialog(this);
				getActivity().finish();
			}

			@Override
			public void onDialogCancel() {

			}

			@Override
			public void onBackClick() {

			}
		}, 1, false, false, "提示", error, new String[]{"确认"});
	}

	@Override
	public void onDestroyView() {
		// Stopped before super so getView() still returns the view whose button runs the timer.
		stopSMSCountDown();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Cancelling the pending request keeps the provider from reporting into a destroyed
		// fragment; the progress dialog may still be showing, so it is dismissed too.
		if(mDataProvider != null){
			mDataProvider.cancel();
		}
		HDDialogUtils.dismissProgressDialog( DialogLock_CreatePwdLogin  );
	}

	@Override
	public void onCompleteClicked(String smscode, String pwd) {
		// Starts the async request; its result arrives in onAsyncSucceed or onAsyncFail with
		// TAG_CreateLoginPwd, where the progress dialog is dismissed.
		mDataProvider.createPwdLogin(smscode, pwd);
		
		// show progress dialog
		HDDialogUtils.showProgressDialog( DialogLock_CreatePwdLogin, null, null);
		
		//Set Back listener enable or not.
		HDSetPwdNoRealNameView view = (HDSetPwdNoRealNameView)getView();
		// Back stays disabled until onAsyncFail enables it again; on success the screen moves on
		// instead.
		view.setBackEnable(false);
	}

	/**
	 * Opens the captcha screen for a new code; its answer comes back through onActivityResult with
	 * REQUEST_CODE_CAPTCHA.
	 */
	@Override
	public void onGetSMSCodeClicked() {
		//跳转验证码页面
		HDCaptchaActivity.startActivity(getActivity(),mPhoneNumber, HDCaptchaActivity.INTENT_FROM_REGISTER_SILENT, REQUEST_CODE_CAPTCHA);
	}
	
	private void startSMSCountDown(){
		HDSetPwdNoRealNameView view = (HDSetPwdNoRealNameView)getView();
		if(view != null){
			// The key joins the action prefix with the provider's phone number, e.g. number 123
			// gives LoginPWD_SMSCode_Action123, so each number has its own timer; the length in
			// seconds comes from HDAuthManager.
			view.startSmsCountDown(LoginPWD_SMSCode_Action + getPhoneNumber(), HDAuthManager.getInstance().getSmsCountDownTimeoutInSec());
		}
	}
	
	private void stopSMSCountDown(){
		HDSetPwdNoRealNameView view = (HDSetPwdNoRealNameView)getView();
		if(view != null){
			view.stopSmsCountDown();
		}
	}
	
	@Override
	public void onAgreementClicked() {
		HDBusinessServicesProxy.getBizServicesProxy().showServiceProtocol();
	}


	@Override
    public void onBackPressed() {
        // Tells the caller the user left with back instead of completing.
        getActivity().setResult(HDSetPwdNoRealNameActivity.RESULT_CODE_BACK);
        getActivity().finish();
    }

    @Override
	public void onAsyncStart(HDAsyncDataProvider dp, int tag) {
	}
	
	@Override
	public void onAsyncSucceed(HDAsyncDataProvider dp, Object response, int tag) {
	
		HDSetPwdNoRealNameView view = (HDSetPwdNoRealNameView)getView();
	
		// Only the create-password request is expected here; any other tag triggers an assertion.
		if(tag == HDSetPwdNoRealNameDataProvider.TAG_CreateLoginPwd){
			HDDialogUtils.dismissProgressDialog( DialogLock_CreatePwdLogin );
			
            HDRegisterMobileUserSuccessResponse registerResponse = (HDRegisterMobileUserSuccessResponse) response;
            HDLoginUserInfoNetBean userInfo = registerResponse.getLoginUserInfo();
            //save userinfo to database.
            HDAuthHelper.saveNewUserToDatabase(userInfo);
            
			showSuccessPrompt(userInfo, mDataProvider.getPassword());
			// Completion is disabled so the request cannot be sent again while the success toast
			// shows.
			view.setCompletionEnable(false);
        } else {
			HDAssert.assertFail("Pls add new branch here!");
		}

	}

	/**
	 * Shows a success toast for 2000 ms; when it closes, it opens gesture setup if gesture setting
	 * should be shown and the member has no valid gesture, otherwise it returns RESULT_OK with the
	 * member number in Extra_MemberNo and finishes.
	 */
	private void showSuccessPrompt(final HDLoginUserInfoNetBean userInfo, String pwd){
		HDDialogUtils.showToastDialog(getActivity(),
				getActivity().getString(R.string.setting_change_loginpwd_success),
				2000L,
				new HDToastDialog.OnToastDialogListener() {
			@Override
			public void onShow() {
				
			}
			@Override
			public void onDismiss() {
				if (HDAuthManager.getInstance().shouldShowGstSetting() && !HDAuthHelper.isUserGestureValid(userInfo.getMemberNo())){
					HDGstSettingActivity.hdStartActivity(getActivity(), userInfo.getMemberNo(), true);
				}else{
					Intent data = new Intent();
					if(userInfo != null && !TextUtils.isEmpty(userInfo.getMemberNo())){
						data.putExtra("Extra_MemberNo", userInfo.getMemberNo());
					}
					getActivity().setResult(Activity.RESULT_OK, data);
					getActivity().finish();
				}
			}
		});
	}
	
	@Override
	public boolean onAsyncFail(HDAsyncDataProvider dp, Object errorResponse, int tag) {
		
		if(tag == HDSetPwdNoRealNameDataProvider.TAG_CreateLoginPwd){
			HDDialogUtils.dismissProgressDialog( DialogLock_CreatePwdLogin );
		
			HDDialogHelper dialogHelper = new HDDialogHelper();
			// The generic error prompt takes an HDGeneralBizActivity, so the host activity is cast
			// to one.
			dialogHelper.showGenericErrorResponsePrompt((HDGeneralBizActivity)getActivity(), errorResponse);

			HDSetPwdNoRealNameView view = (HDSetPwdNoRealNameView)getView();
			view.setBackEnable(true);
        }else{
        	HDAssert.assertFail("Pls add new branch here!");
        }
		
		// Returns true for every tag.
		return true;
	}

	/**
	 * @return Returns the phone number that the sms code was sent to 
	 */
	public String getPhoneNumber() {
		// Returns the provider's copy, the same value that keys the countdown and feeds the hint.
		return mDataProvider != null ? mDataProvider.getPhoneNo() : null;
	}

	/**
	 * @param phoneNumber
	 *            The phoneNumber set to fragment
	 */
	public void setPhoneNumber(String phoneNumber) {
		// Stores the number both here and in the provider; calling it before the view is created
		// lets the hint and countdown key use it.
		this.mPhoneNumber = phoneNumber;
		if(mDataProvider != null){
			mDataProvider.setPhoneNo(phoneNumber);
		}
	}
	
	/**
	 * Sets the SMS biz token for the request; a later successful captcha result overwrites it.
	 */
	public void setToken(String token){
		if(mDataProvider != null) {
			mDataProvider.setApplySmsBizToken(token);
		}
	}
}
