/*
 * ID card screen for step 1 of the supplementary credit flow. The user types a real name and an
 * 18-digit ID number and supplies three photos (front, back, hand-held), keyed by slot IDs 10, 11
 * and 12. Tapping a slot's upload button records the slot in currentViewID and opens the
 * presenter's picture-selection sheet. A picture result that reaches onActivityResult is appended
 * to the presenter's shared HDPhotoProvider, and setData redraws all three slots from it, as
 * onResume also does. The commit button passes name and number to the presenter, which validates
 * and uploads while this fragment shows the progress dialog.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import com.alriro.yz.R;
import com.alrebex.center.business.imageProcessing.HDImageTools;
import com.alrebex.center.userInterface.control.editText.HDEditTextLayout;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.userInterface.activity.modules.camera.HDSelectedPhotoPreviewActivity;
import com.alrebex.eif.userInterface.activity.modules.camera.HDUploadUIImpl;
import com.alrebex.eif.userInterface.activity.modules.credit.HDBaseCreditActivity;
import com.alrebex.eif.userInterface.controls.flow.HorizontalStepsView;
import com.alrebex.eif.userInterface.controls.image.HDFrescoImageLoader;
import com.alrebex.eif.userInterface.controls.photo.HDUploadPhotoView;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 补充授信信息 身份证认证Fragment
 */
public class HDIDCardCreditFragment extends HDBaseMvpViewStateFragment<HDIDCardCreditViewInterface, HDIDCardCreditPresenter, HDIDCardCreditViewState> implements
        HDIDCardCreditViewInterface, View.OnClickListener, HDUploadPhotoView.UploadBtnClickListener, HDUploadUIImpl {

    /**
     * Step index 1, passed to the host activity's step indicator; the presenter advances with the
     * same literal 1 after a successful upload.
     */
    private final int currentStatus = 1; //当前状态

    private HorizontalStepsView stepsView;
    private EditText editText_name;
    private HDEditTextLayout editTextIdCardLayout;  //customEditText

    /**
     * The three upload slots; their root view IDs select the slot in onClick and uploadBtnOnClick.
     */
    private HDUploadPhotoView mFrontPhotoView;  //身份证正面
    private HDUploadPhotoView mBackPhotoView;  // 身份证反面
    private HDUploadPhotoView mHandPhotoView;  //手持身份证

    /**
     * Picture names that getPictureNameByViewId gives the front (10) and back (11) slots when a
     * new ImageInfo is built.
     */
    private static final String ID_BACK = "picIdBack";  // 反面
    private static final String ID_FRONT = "picIdFront";// 正面
    /**
     * Slot (10, 11 or 12) whose picture is being taken. It is set in uploadBtnOnClick before the
     * bottom sheet opens and read when the result arrives, so a result must follow an upload tap;
     * while it is still 0, the picture gets an empty name.
     */
    private int currentViewID;
    //进度条
    private HDDialogUtils.ProgressDialogCancelListener cancelListener;

    public HDIDCardCreditFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_credit_idcard;
    }

    @Override
    public HDIDCardCreditPresenter createPresenter() {
        return new HDIDCardCreditPresenter();
    }

    @NonNull
    @Override
    public HDIDCardCreditViewState createViewState() {
        return new HDIDCardCreditViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControl(view);
        initObserver(view);
    }

    /**
     * Binds the views and draws the step indicator at once through the host activity, which must
     * be an HDBaseCreditActivity or the cast fails.
     */
    private void initControl(View view) {
        editText_name = view.findViewById(R.id.editText_name);
        editTextIdCardLayout = view.findViewById(R.id.custom_edit_text);
        editTextIdCardLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(editText_name));
        stepsView = view.findViewById(R.id.stepView);
        ((HDBaseCreditActivity) getActivity()).updateStepsView(stepsView,currentStatus);
        //照片上传
        mFrontPhotoView = view.findViewById(R.id.upload_front_idcard_view);
        mBackPhotoView = view.findViewById(R.id.upload_back_idcard_view);
        mHandPhotoView = view.findViewById(R.id.upload_hand_idcard_view);
    }

    /**
     * All three slots get the upload-button callback, but only the front slot's root view also
     * gets the plain click listener here; the other slots' photos get it later in setData, once
     * they show an image.
     */
    private void initObserver(View view) {
        view.findViewById(R.id.button_commit).setOnClickListener(this);
        mFrontPhotoView.setUploadBtnClickListener(this);
        mBackPhotoView.setUploadBtnClickListener(this);
        mHandPhotoView.setUploadBtnClickListener(this);
        mFrontPhotoView.setOnClickListener(this);
    }

    /**
     * The commit branch reads the current text at tap time. Each slot branch opens the picture
     * preview with its own picIndex (front 0, back 1, hand 2), and the presenter adds type 1 to
     * the same bundle.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.button_commit) {
            getPresenter().onCommit(editText_name.getText().toString(),editTextIdCardLayout.getText());
        } else  if (v.getId() == R.id.upload_front_idcard_view) {
            Bundle bundle = new Bundle();
            bundle.putInt("picIndex", 0);
            getPresenter().openTakePictureUI(bundle,HDSelectedPhotoPreviewActivity.class);
        } else if (v.getId() == R.id.upload_back_idcard_view) {
            Bundle bundle = new Bundle();
            bundle.putInt("picIndex", 1);
            getPresenter().openTakePictureUI(bundle,HDSelectedPhotoPreviewActivity.class);
        } else if (v.getId() == R.id.upload_hand_idcard_view) {
            Bundle bundle = new Bundle();
            bundle.putInt("picIndex", 2);
            getPresenter().openTakePictureUI(bundle,HDSelectedPhotoPreviewActivity.class);
        }
    }

    /**
     * Forwards permission results to the selection helper, which the presenter creates in
     * attachView, so this relies on the view having been attached.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPresenter().getSelectIDCardHelper().onPermission(requestCode, permissions, grantResults);
    }

    /**
     * Redraws the three slots from the provider's results, keyed by slot ID. For each slot an
     * entry loads its path into the photo, hides the cover and makes the photo clickable;
     * otherwise the slot shows its default bitmap. The back slot also needs a non-empty path. It
     * returns true only when exactly three entries exist, for example keys 10, 11 and 12, and
     * false for a null list.
     */
    private boolean setData(SparseArray<ImageInfo> dataList){
        if (dataList != null) {
            // IDs the provider marked as changed. It is read once before the three loads and
            // cleared after them, so each change is reported to the image loader only once.
            List<Integer> list = getPresenter().getPhotoProvider().getChangeViewIDList();
            //反面
            ImageInfo imageInfo = getPresenter().getImageInfo(dataList, 11);
            if(imageInfo != null && !TextUtils.isEmpty(imageInfo.path)){
                HDFrescoImageLoader.loadImage(mBackPhotoView.getIvPhoto(),imageInfo.path,isChanged(11,list));
                mBackPhotoView.hideCoverView();
                mBackPhotoView.setIvPhotoClickListener(this);
            }else {
                mBackPhotoView.setDefaultImageBitmap();
            }
            //正面
            imageInfo = getPresenter().getImageInfo(dataList, 10);
            if(imageInfo != null){
                HDFrescoImageLoader.loadImage(mFrontPhotoView.getIvPhoto(),imageInfo.path,isChanged(10,list));
                mFrontPhotoView.hideCoverView();
                mFrontPhotoView.setIvPhotoClickListener(this);
            }else {
                mFrontPhotoView.setDefaultImageBitmap();
            }
            //手持
            imageInfo = getPresenter().getImageInfo(dataList, 12);
            if(imageInfo != null){
                HDFrescoImageLoader.loadImage(mHandPhotoView.getIvPhoto(),imageInfo.path,isChanged(12,list));
                mHandPhotoView.hideCoverView();
                mHandPhotoView.setIvPhotoClickListener(this);
            }else {
                mHandPhotoView.setDefaultImageBitmap();
            }
            // Clearing here means the next redraw, for example from onResume, does not mark the
            // same slots as changed again.
            getPresenter().getPhotoProvider().resetChangeViewIDList();
            // The count is of all entries in the array, whatever their keys.
            if( dataList.size() == 3 ){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Decides the loader's changed flag for a slot. A null or empty list gives false, and a list
     * with two or more IDs gives true for every slot. A single ID gives true only for that slot:
     * with list [11], isChanged(11) is true and isChanged(10) is false. The comparison unboxes the
     * Integer, so it compares values.
     */
    private boolean isChanged(int id, List<Integer> list) {
        boolean result = false;
        if (list != null && list.size() != 0){
            if(list.size()>1){
                result = true;
            }else{
                if(id==list.get(0)){
                    result = true;
                }else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Slot IDs this UI exposes to the photo provider, in order front 10, back 11, hand 12; a new
     * list is built on each call.
     */
    @Override public List<Integer> getIdList() {
        List<Integer> listId = new ArrayList<>();
        listId.add(10);
        listId.add(11);
        listId.add(12);
        return listId;
    }

    @Override public int getPictureNameIndex(int id) {
        return 0;
    }

    /**
     * Only 10 and 11 have names. Any other ID, including the hand-held slot 12 and the initial
     * currentViewID of 0, yields the empty name.
     */
    @Override public String getPictureNameByViewId(int viewId) {
        String pictureName = "";
        switch (viewId) {
            case 10:
                pictureName = ID_FRONT;
                break;
            case 11:
                pictureName = ID_BACK;
                break;
            default:
                break;
        }
        return pictureName;
    }

    @Override public void updateUsablePicName(String name) {
    }

    /**
     * Only successful results are handled. HDImageTools processes the returned picture and reports
     * it through the Handler. The no-argument Handler binds to the looper of the thread running
     * onActivityResult, so handleMessage runs there too.
     */
    @Override public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            HDImageTools mHandTools = new HDImageTools(new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // The result may arrive when the presenter or its provider is gone; then the
                    // picture is dropped.
                    if(getPresenter() != null && getPresenter().getPhotoProvider() != null){
                        HDPhotoProvider photo = getPresenter().getPhotoProvider();
                        // msg.obj is taken as the picture path. The name comes from the slot
                        // recorded by uploadBtnOnClick, and the third argument is 0L.
                        ImageInfo mi = new ImageInfo((String)msg.obj,getPictureNameByViewId(currentViewID),0L);
                        List<ImageInfo> list = new ArrayList<>();
                        list.add(mi);
                        photo.appendPhotoInfoResultList(list);
                        setData(photo.getPhotoInfoResults());
                    }
                }
            },false,true);
            mHandTools.disposeTakePictureResult(this.getActivity(),requestCode,resultCode,data);
        }
    }

    /**
     * Each slot records its ID and registers this fragment as the provider's UI before the sheet
     * opens. The first argument to showBottomSheet differs per slot (front 2, back 1, hand 3); the
     * second is the slot ID.
     */
    @Override public void uploadBtnOnClick(View rootView) {
        if(rootView.getId() == R.id.upload_front_idcard_view){//身份证正面
            currentViewID = 10;
            getPresenter().getPhotoProvider().setUiImpl(this);
            getPresenter().getSelectIDCardHelper().showBottomSheet(2, currentViewID);

        } else if (rootView.getId() == R.id.upload_back_idcard_view) {//身份证反面
            currentViewID = 11;
            getPresenter().getPhotoProvider().setUiImpl(this);
            getPresenter().getSelectIDCardHelper().showBottomSheet(1, currentViewID);
        } else if (rootView.getId() == R.id.upload_hand_idcard_view) {//手持
            currentViewID = 12;
            getPresenter().getPhotoProvider().setUiImpl(this);
            getPresenter().getSelectIDCardHelper().showBottomSheet(3, currentViewID);
        }
    }

    /**
     * Redraws the slots from whatever the shared provider holds each time the fragment becomes
     * visible again.
     */
    @Override public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            SparseArray<ImageInfo> dataList = getPresenter().getPhotoProvider().getPhotoInfoResults();
            setData(dataList);
        }
    }

    @Override public Fragment getFragment() {
        return this;
    }

    /**
     * The dialog is keyed by this class's simple name, and dismissUpLoadLoading must use the same
     * key. Cancelling it cancels the pending real-name request through the presenter.
     */
    @Override public void showUploadLoading() {
        cancelListener = new HDDialogUtils.ProgressDialogCancelListener() {
            @Override public void onCancel() {
                getPresenter().cancelRequest();
            }
        };
        HDDialogUtils
                .showProgressDialog(HDIDCardCreditFragment.class.getSimpleName(),
                        getActivity().getResources()
                                .getString(R.string.uploading_files), cancelListener,
                        getActivity());
    }

    /**
     * Same key as showUploadLoading, so this closes only that dialog.
     */
    @Override public void dismissUpLoadLoading() {
        HDDialogUtils.dismissProgressDialog(HDIDCardCreditFragment.class.getSimpleName());
    }

    /**
     * Removes the photo provider that the presenter registered under key 1; this runs before the
     * base onDestroy.
     */
    @Override public void onDestroy() {
        getPresenter().onClear();
        super.onDestroy();
    }

}
