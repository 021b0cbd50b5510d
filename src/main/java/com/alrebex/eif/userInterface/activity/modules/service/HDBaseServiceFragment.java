/*
 * Base form fragment for the service order screens. It reads the contact name, phone and address
 * from three row views and hands them to the subclass's presenter on submit. The phone row's more
 * icon opens a contact picker whose chosen number fills the phone field, and the help-phone row
 * dials the number it displays. The layout must contain bnt_commit and every id looked up in
 * initControl, because listeners are attached right after lookup. The presenter reports back
 * through showToast, the loading views and close.
 */
package com.alrebex.eif.userInterface.activity.modules.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.userInterface.activity.modules.homePage.controls.SubItemRowView;
import com.alrebex.eif.userInterface.controls.text.SubRowEditView;
import com.alrebex.rooban.tools.phone.PhoneUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * @description 服务-搬运/扫地/维修基类Fragment
 *
 */

public abstract class HDBaseServiceFragment<P extends HDBaseServicePresenter> extends HDBaseMvpViewStateFragment<HDBaseServiceViewInterface, P, HDBaseServiceViewState>
        implements HDBaseServiceViewInterface, View.OnClickListener {

    protected SubRowEditView nameEditView;
    protected SubRowEditView phoneEditView;
    protected SubRowEditView addressEditView;
    protected SubItemRowView helpPhoneEditView;

    @NonNull
    @Override
    public HDBaseServiceViewState createViewState() {
        return new HDBaseServiceViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows must be looked up before listeners are attached to them.
        initControl(view);
        view.findViewById(R.id.bnt_commit).setOnClickListener(this);
        phoneEditView.findViewById(R.id.imageView_item_more).setOnClickListener(this);
        helpPhoneEditView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bnt_commit){
            // This form always sends an empty availableTime, and the three texts are passed
            // exactly as the rows return them.
            getPresenter().submit(nameEditView.getText(),phoneEditView.getText(),addressEditView.getText(),"");
        } else if(v.getId() == R.id.imageView_item_more){
            PhoneUtils.getInstance().pickContactsByFragment(this, new PhoneUtils.PickPhoneListener() {
                @Override
                public void onResult(String phoneName, String phoneNum) {
                    if (!TextUtils.isEmpty(phoneNum)) {
                        int phoneNumLength = phoneNum.length();
                        // Numbers longer than 11 characters keep only their last 11. Example: the
                        // 14-character "+8613800000000" becomes substring(3, 14), which is
                        // "13800000000". Shorter numbers pass through unchanged, and an empty
                        // number leaves the field untouched.
                        String jointPhoneNum = phoneNum.length() > 11 ? phoneNum.substring(phoneNumLength - 11, phoneNumLength) : phoneNum;
                        phoneEditView.setInputText(jointPhoneNum);
                    }
                }
            });
        } else if(v.getId() == R.id.subrow_help_phone){
            // Dials whatever text the help row currently shows as its description.
            PhoneUtils.getInstance().startDial(getActivity(),helpPhoneEditView.getSubItemDesc());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact picker is started from this fragment, so its result arrives here. It must be
        // handed to PhoneUtils for the pick listener to receive it.
        PhoneUtils.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    private void initControl(View view){
        nameEditView = (SubRowEditView)view.findViewById(R.id.subrow_contact1);
        phoneEditView = (SubRowEditView)view.findViewById(R.id.subrow_phone1);
        addressEditView = (SubRowEditView)view.findViewById(R.id.subrow_address);
        helpPhoneEditView = (SubItemRowView)view.findViewById(R.id.subrow_help_phone);
    }

    @Override
    public void showToast(int resId) {
        HDToastUtils.showToast(resId, Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoadingView() {
        super.showLoading();
    }

    @Override
    public void dismissLoadingView() {
        super.dismissLoading();
    }

    @Override
    public void close() {
        // Finishes the host activity, which closes the whole service screen rather than only this
        // fragment.
        getActivity().finish();
    }
}
