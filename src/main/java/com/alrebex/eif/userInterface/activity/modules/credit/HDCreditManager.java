/*
 * Starts the renter and landlord credit activities, either directly or for a result. The starting
 * step is passed in the "creditStatus" extra, which HDBaseCreditActivity reads. It is a single
 * eagerly created instance that also holds an HDPhotoProvider shared by whatever code sets and
 * reads it.
 */
package com.alrebex.eif.userInterface.activity.modules.credit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alrebex.eif.business.support.HDPhotoProvider;

/**
 * 审核界面跳转（直接start activity）
 */
public class HDCreditManager  {

    private static HDCreditManager instance = new HDCreditManager();

    /**
     * Renter counterpart of RESULT_CODE_LANDLORD_SUCCESS, the result HDLandlordCreditActivity sets
     * on success.
     */
    public static final int RESULT_CODE_RENTER_SUCCESS = 17;
    /** 房主认证成功回调 */
    public static final int RESULT_CODE_LANDLORD_SUCCESS = 18;

    public static HDCreditManager getInstance() {
        return instance;
    }

    /**
     * HDRenterCreditActivity Start
     * @param context
     * @param CONTENT_TYPE
     */
    public void gotoHDRenterCreditActivity(Context context,int CONTENT_TYPE) {
        Intent intent = new Intent(context, HDRenterCreditActivity.class);
        intent.putExtra("creditStatus", CONTENT_TYPE);
        context.startActivity(intent);
    }
    /**
     * HDRenterCreditActivity forResult
     * @param context
     * @param CONTENT_TYPE
     * @param requestCode
     */
    public void startRenterCreditActivityForResult(Fragment context, int CONTENT_TYPE, int requestCode) {
        Intent intent = new Intent(context.getActivity(), HDRenterCreditActivity.class);
        intent.putExtra("creditStatus", CONTENT_TYPE);
        // Started from the fragment, so the result is delivered to that fragment's
        // onActivityResult.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * HDLandlordCreditActivity Start
     * @param context
     * @param CONTENT_TYPE
     */
    public void gotoHDLandlordCreditActivity(Context context,int CONTENT_TYPE){
        Intent intent = new Intent(context, HDLandlordCreditActivity.class);
        // CONTENT_TYPE becomes the starting creditStatus. Values outside 0 to 6 fail the assertion
        // in show().
        intent.putExtra("creditStatus", CONTENT_TYPE);
        context.startActivity(intent);
    }

    /**
     * HDLandlordCreditActivity forResult
     * @param context
     * @param CONTENT_TYPE
     * @param requestCode
     */
    public void startLandlordCreditActivityForResult(Activity context, int CONTENT_TYPE, int requestCode) {
        Intent intent = new Intent(context, HDLandlordCreditActivity.class);
        intent.putExtra("creditStatus", CONTENT_TYPE);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Shared process-wide through the singleton; it stays null until setPhotoProvider is called.
     */
    private HDPhotoProvider photoProvider;

    public HDPhotoProvider getPhotoProvider() {
        return photoProvider;
    }

    public void setPhotoProvider(HDPhotoProvider photoProvider) {
        this.photoProvider = photoProvider;
    }
}
