/*
 * Builds the form for entering an SMS code and a new login password and forwards user actions to
 * one listener. The constructor inflates the layout, finds the controls, registers them with the
 * code layout, wires the click handlers and caps the code length. The completion handler checks
 * the password rules first, then the SMS code, and calls onCompleteClicked only when both pass; a
 * failed check shows a toast instead. The owner calls the countdown and enable methods to drive
 * the code button and to lock back or completion while a request runs.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.tools.validation.HDPwdStrengthUtils;
import com.alrebex.center.tools.validation.HDSmsCodeUtils;
import com.alrebex.center.userInterface.control.button.HDCountDownButton;
import com.alrebex.center.userInterface.control.editText.HDCustomEditText;
import com.alrebex.center.userInterface.control.editText.HDCustomEditTextListener;
import com.alrebex.center.userInterface.control.editText.HDEditTextLayout;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * 设置登录密码
 */
public class  HDSetPwdNoRealNameView extends RelativeLayout {
	
	private Button mCompletionButton;
	
	//验证码
	private HDEditTextLayout mSMSCodeLayout;
	//密码
	private HDCustomEditText mPwdEditText;
	
	private FrameLayout layout_back;

    private HDCountDownButton mSMSCodeButton;
    
    private TextView mSMSHintTextView;
    
    private TextView mUserAgreementTextView;
    
	/**
	 * Receives every tap; each handler checks it for null, so taps before setListener are dropped.
	 */
	private HDSetLoginPwdNoRealNameViewListener listener;
	
	/**
	 * Implemented by the hosting fragment; onCompleteClicked receives the trimmed SMS code and the
	 * password as typed.
	 */
	public interface HDSetLoginPwdNoRealNameViewListener {
        void onCompleteClicked(String smscode, String pwd);

        void onGetSMSCodeClicked();

        void onAgreementClicked();
        
        void onBackPressed();
    }
	
    public HDSetPwdNoRealNameView(Context context, AttributeSet attrs){
        super(context, attrs);

        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        View.inflate(context, R.layout.fragment_set_loginpwd_no_realname, this);
        mUserAgreementTextView = (TextView) findViewById(R.id.textView_userAgreement);
        mSMSCodeLayout = (HDEditTextLayout) findViewById(R.id.custom_edit_text);
        mPwdEditText = (HDCustomEditText) findViewById(R.id.editText_pwd);
        
        layout_back = (FrameLayout) findViewById(R.id.layout_back);
        
        mSMSHintTextView = (TextView) findViewById(R.id.TextView_sms_hint);
        
        mSMSCodeButton = (HDCountDownButton) findViewById(R.id.button_getCode);
        mCompletionButton = (Button) findViewById(R.id.button_completion);
        
        // Default hint, kept until setPhoneNumber supplies a non-empty number.
        mSMSHintTextView.setText("发送短信");
        mSMSCodeLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(layout_back));
        
        mSMSCodeLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(mCompletionButton));
        mSMSCodeLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(mSMSCodeButton));
        mSMSCodeLayout.addPenetrationSoul(new KeyBoardView.ViewSoulSub(mPwdEditText));
        
        //add event control
        addControlEvents();

        // The SMS code entry accepts at most 6 characters.
        mSMSCodeLayout.setMaxLength(6);
    }
    
    public HDSetPwdNoRealNameView(Context context) {
    	// Constructor for creating the view in code; passes null attributes to the main
    	// constructor.
    	this (context, null);
	}
    
	private void addControlEvents(){
        // cancel button
        layout_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onBackPressed();
                }
            }
        });
        
	    mSMSCodeButton.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
                if  (listener != null) {
                    listener.onGetSMSCodeClicked();
                }
	        }
	    });
	    
        mCompletionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Only the code is trimmed; the password is passed as typed, so spaces count
                // toward its rules.
                String smsCode = mSMSCodeLayout.getText().trim();
                String pwd = mPwdEditText.getText().toString();
                
                //验证登录密码
                HDPwdStrengthUtils pwdStrengthUtils = new HDPwdStrengthUtils();
                StringBuilder message = new StringBuilder();
                
                // On failure checkLoginPasswordRules fills message with the reason, which becomes
                // the toast text; the code is checked only after the password passes.
                if(!pwdStrengthUtils.checkLoginPasswordRules(pwd,message)){
                    HDToastUtils.showToast(message.toString(), Toast.LENGTH_SHORT);
                    return;
                }

                //验证码判断
        		HDSmsCodeUtils utils = new HDSmsCodeUtils();
        		String code = smsCode;
                // The code was trimmed above, and the trimmed text is what onCompleteClicked
                // receives.
                if(!utils.checkSmsCode(code.trim())){
                    HDToastUtils.showToast(getContext().getString(R.string.register_sms_code_invalid), Toast.LENGTH_SHORT);
                    return;
                }
                
                if(listener != null){
                    listener.onCompleteClicked(smsCode, pwd);
                }
            }
        });
        
        //服务协议
        mUserAgreementTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onAgreementClicked();
				}
				
			}
		});
        
        //Set pwd show or hide event
        mPwdEditText.setOnRDrawbleClickedLister(new HDCustomEditTextListener() {
            // Starts true, so the first tap shows the password as plain text with the show icon;
            // each later tap flips between masked and plain.
            boolean showPassword = true;
            public void onRDrawbleClicked() {
                // Selection is saved and restored because changing the transformation method can
                // move the cursor.
                int start = mPwdEditText.getSelectionStart(); 
                int stop = mPwdEditText.getSelectionEnd(); 
                
                if ( showPassword ) {
                    showPassword = !showPassword;
                    mPwdEditText.setTextDrawableRight(getResources().getDrawable(R.drawable.icon_pwd_show));
                    mPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showPassword = !showPassword;
                    mPwdEditText.setTextDrawableRight(getResources().getDrawable(R.drawable.icon_pwd_hide));
                    mPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                
                mPwdEditText.setSelection(start, stop);
            }
        });
	}
	
	/**
	 * Disabling the back area stops its click from reaching onBackPressed; the fragment does this
	 * while a request runs.
	 */
	public void setBackEnable(boolean enable){
		if(layout_back != null){
			layout_back.setEnabled(enable);
		}
	}
	
	
	/**
	 * The fragment disables completion after a successful request.
	 */
	public void setCompletionEnable(boolean enabled){
		mCompletionButton.setEnabled(enabled);
		
	}
	
	
	/**
	 * Start sms count down.
	 * 
	 * @param tag
	 *            Count down action.
	 * @param time
	 *            Count down second.
	 */
	public boolean startSmsCountDown(String tag, int time) {
		return mSMSCodeButton.startCountDown(tag, null, time);
    }
	
	public Object getCountDownTag(String tag) {
		return mSMSCodeButton.getCountDownTag(tag);
	}

	/**
	 * Uses the same key as startSmsCountDown, so the fragment can attach the captcha's biz token
	 * to that countdown.
	 */
	public void setCountDownTag(String tag, Object setTag) {
		mSMSCodeButton.setCountDownTag(tag, setTag);
	}
	
	public void stopSmsCountDown() {
		mSMSCodeButton.stopCountDown();
	}
	
	public void setPhoneNumber(String phoneNumber){
		// A null or empty number leaves the current hint unchanged.
		if(phoneNumber != null && phoneNumber.length() > 0){
			mSMSHintTextView.setText("已向" + phoneNumber + "发送短信");
		}
		
	}
	

	public HDSetLoginPwdNoRealNameViewListener getListener() {
		return listener;
	}

	public void setListener(HDSetLoginPwdNoRealNameViewListener listener) {
		this.listener = listener;
	}
	
}
