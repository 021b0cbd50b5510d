/*
 * Offers a real-name check for either landlord or renter, either through a choice popup or by
 * direct calls. The popup is created on first use and reused, and both paths open the matching
 * credit activity through HDCreditManager with the same argument 0. The popup's two choices lead
 * to the same screens as landlordRealName and renterRealName.
 */
package com.alrebex.eif.userInterface.models.realname;

import android.content.Context;

import com.alrebex.eif.userInterface.activity.modules.credit.HDCreditManager;
import com.alrebex.eif.userInterface.activity.modules.homePage.fragment.home.HDChooseTypePopWindow;

public class HDRealNameManager {

    private Context context;
    private HDChooseTypePopWindow mChoosePopWindow;// 租客、房东选择

    public HDRealNameManager(Context context){
        this.context = context;
    }

    public void showChoosePopup() {
        // The same popup instance is reused, so closeChoosePopup can close whichever one was last
        // shown.
        if (mChoosePopWindow == null){
            mChoosePopWindow = new HDChooseTypePopWindow();
        }
        mChoosePopWindow.show(context,mChooseListener);
    }

    public void closeChoosePopup(){
        if (mChoosePopWindow != null){
            mChoosePopWindow.closePopupWindow();
        }
    }

    public void landlordRealName(){
        HDCreditManager.getInstance().gotoHDLandlordCreditActivity(context,0);
    }

    public void renterRealName(){
        HDCreditManager.getInstance().gotoHDRenterCreditActivity(context,0);
    }


    /**
     * Field initializers run before the constructor body, but context is read only when a choice
     * is clicked, so it is already set by then.
     */
    private HDChooseTypePopWindow.ClickListener mChooseListener = new HDChooseTypePopWindow.ClickListener() {
        @Override
        public void onClickLandloard() {
            //点击房东
            HDCreditManager.getInstance().gotoHDLandlordCreditActivity(context,0);
        }

        @Override
        public void onClickRenter() {
            //点击租客
            HDCreditManager.getInstance().gotoHDRenterCreditActivity(context,0);
        }
    };


}
