/*
 * Saves the entered phone number into the Bundle when state is saved and reads it back on restore.
 * When the view state is applied, the number goes to the view's restorePhone.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * 手机号登录界面(确认界面)
 *
 * <br/><br/>
 */
class HDLoginPhoneViewState implements RestorableViewState<HDLoginPhoneViewInterface>
{
    private final String Key_PhoneNumber = "Key_PhoneNumber";
    
    public String phoneNumber;

    @Override
    public void saveInstanceState(@NonNull Bundle out)
    {
        out.putString(Key_PhoneNumber, phoneNumber);
    }

    @Override
    public RestorableViewState restoreInstanceState(Bundle in)
    {
        // A null Bundle returns null, so no state is restored. Otherwise the phone can still come
        // back null if the key was never written.
        if (in == null)
        {
            return null;
        }else{
            this.phoneNumber = in.getString(Key_PhoneNumber);
        }
        return this;
    }

    @Override
    public void apply(HDLoginPhoneViewInterface view, boolean retained)
    {
        view.restorePhone(phoneNumber);
    }
}
