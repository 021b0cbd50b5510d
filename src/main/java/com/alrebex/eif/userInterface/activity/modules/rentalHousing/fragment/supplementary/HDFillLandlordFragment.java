/*
 * Runs the landlord form screen. Name and phone come from the current user, the area comes from a
 * city selector, and address, certificate number and up to six certificate photos are entered in a
 * grid. Commit hands the inputs to the presenter, which validates and submits them. Tapping the
 * grid's add cell opens a camera or album bottom sheet, while other cells open a preview; deletes
 * go through the presenter, and the grid is then reloaded. New photos arrive either through
 * onActivityResult, where HDImageTools processes the result and the path is appended, or through
 * the shared photo provider flagging changed results, which onResume picks up.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.supplementary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.business.imageProcessing.HDImageTools;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.tools.HDTextViewUtils;
import com.alrebex.center.userInterface.control.common.HDInfoSelectView;
import com.alrebex.center.userInterface.control.common.HDLoopView.HDLoopViewData;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.business.support.web.H5Manager;
import com.alrebex.eif.userInterface.activity.modules.applyloan.fragment.HDMultiAddImgGridAdapter;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.camera.HDUploadUIImpl;
import com.alrebex.eif.userInterface.activity.modules.homePage.controls.HDBottomSheet;
import com.alrebex.eif.userInterface.controls.cityselector.CitySelector;
import com.alrebex.eif.userInterface.controls.text.SubRowEditView;
import com.alrebex.rooban.net.upload.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class HDFillLandlordFragment extends HDBaseMvpViewStateFragment<HDFillLandlordViewInterface, HDFillLandlordPresenter, HDFillLandlordViewState> implements HDFillLandlordViewInterface, View.OnClickListener, HDUploadUIImpl {

    private SubRowEditView nameEditView, phoneEditView, addressEditView, certificateEditView;
    private GridView contactGridView;
    private Button commitBtn;
    private HDInfoSelectView areaSelectView;
    private TextView agreementView;
    private HDBottomSheet bottomSheet;
    /**
     * Grid position of the tapped add cell, passed as the view id when the camera or album is
     * launched.
     */
    private int currentViewId;
    private CitySelector citySelector;
    private View checkView;
    private final int currentStatus = 1;


    /**
     * Item ids for the bottom sheet entries, matched in the sheet's click switch.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int CHOICE_FROM_ALBUM = 1;
    private HDMultiAddImgGridAdapter gridAdapter;

    private List<Integer> viewIdList = new ArrayList<>();
    /**
     * Set when the album is chosen, so onResume reloads the grid even if the provider did not flag
     * a change. Cleared for the camera, whose result arrives through onActivityResult instead.
     */
    private boolean needUpdate = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_landlord_normal_fill;
    }

    @Override
    public HDFillLandlordPresenter createPresenter() {
        return new HDFillLandlordPresenter();
    }

    @NonNull
    @Override
    public HDFillLandlordViewState createViewState() {
        return new HDFillLandlordViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.button_commit).setOnClickListener(this);
        initControl(view);
        initObserver();
        initData();
        // Runs after initControl, whose getPicList call has already made the presenter create the
        // provider. Registers this fragment as the provider's UI callback and reapplies the
        // six-photo cap.
        getPresenter().getProvider().getPhotoProvider().setUiImpl(this);
        getPresenter().getProvider().getPhotoProvider().setMaxCnt(6);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_commit) {
            // The presenter checks the agreement box, area, address, certificate number and photos
            // in that order before sending.
            getPresenter().onCommit(checkView.isSelected(), areaSelectView.getInfoContent(), addressEditView.getText(), certificateEditView.getText());
        }else if(v.getId() == R.id.subrow_area){
            citySelector.show();
        } else if (v.getId() == R.id.confirm_checkbox) {
            checkView.setSelected(!checkView.isSelected());
        }
    }


    private void initControl(View view) {
        nameEditView = view.findViewById(R.id.subrow_name);
        phoneEditView = view.findViewById(R.id.subrow_phone);
        addressEditView = view.findViewById(R.id.subrow_address);
        certificateEditView = view.findViewById(R.id.subrow_house_number);
        contactGridView = view.findViewById(R.id.gridview_contact);
        commitBtn = view.findViewById(R.id.button_commit);
        agreementView = view.findViewById(R.id.textView_userAgreement);
        gridAdapter = new HDMultiAddImgGridAdapter(getActivity());
        gridAdapter.setGridView(contactGridView);
        // On first display this list holds only the placeholder, so the grid shows a single add
        // cell.
        gridAdapter.setData(getPresenter().getPicList());
        contactGridView.setAdapter(gridAdapter);
        checkView = view.findViewById(R.id.confirm_checkbox);
        addressEditView.setOnClickListener(this);
        areaSelectView = view.findViewById(R.id.subrow_area);
        areaSelectView.setOnClickListener(this);

        setAgreement();
    }

    private void initObserver() {
        commitBtn.setOnClickListener(this);
        gridAdapter.setListener(new HDMultiAddImgGridAdapter.HDGridItemClickListener() {
            @Override
            public void onItemClick(int viewType, int position, View itemView) {
                // view type 1 is the "add photo" cell
                if (viewType == 1) {
                    // The sheet is built lazily on the first add tap and then reused.
                    if (bottomSheet == null) {
                        buildBottomSheet();
                    }
                    currentViewId = position;
                    bottomSheet.show();
                } else {
                    getPresenter().startImagePreviewActivity(position);
                }
            }

            @Override
            public void onItemDeleteClick(int position, View itemView) {
                // Passes the grid count, which includes the placeholder; the presenter clamps it
                // to the real photo count.
                getPresenter().deleteSelectItem(gridAdapter.getCount(), position);
                // Reloads the grid from the resynced provider list.
                setData();
            }
        });
        checkView.setOnClickListener(this);
        // Starts checked, so the agreement counts as accepted unless the user unticks it.
        checkView.setSelected(true);
        citySelector = new CitySelector(getActivity(), new CitySelector.SelectCallback() {
            @Override
            public void selectData(HDLoopViewData... data) {
                // The selected area is stored on the view and later read through getInfoContent on
                // commit.
                areaSelectView.setData(data);
            }
        });
    }

    private void initData(){
        // Reads the current user's real name and phone number without a null check.
        UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
        nameEditView.setInputText(userBean.getRealName());
        nameEditView.setRightDescEdit(false);
        phoneEditView.setInputText(userBean.getPhoneNumber());
        phoneEditView.setRightDescEdit(false);

    }



    private void buildBottomSheet() {
        HDBottomSheet.Builder builder = new HDBottomSheet.Builder(getActivity());
        builder.addItem(new HDBottomSheet.Item(TAKE_PICTURE, getString(R.string.take_photo), -1));
        builder.addItem(new HDBottomSheet.Item(CHOICE_FROM_ALBUM, getString(R.string.choice_from_album), -1));
        builder.setListener(new HDBottomSheet.OperationOnClickListener() {
            @Override
            public void onOperationClick(int itemIndex) {
                // Dismisses the sheet before launching the camera or album.
                hideBottomSheet();
                switch (itemIndex) {
                    case TAKE_PICTURE:
                        needUpdate = false;
                        getPresenter().goTakePicture(HDFillLandlordFragment.this, currentViewId);
                        break;
                    case CHOICE_FROM_ALBUM:
                        needUpdate = true;
                        getPresenter().goChoiceFromAlbum(currentViewId);
                        break;
                }
            }
        });
        bottomSheet = builder.build();
    }

    private void hideBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.dismissDialog();
        }
    }

    private void setData() {
        // getPicList resyncs from the provider, so this reflects adds and deletes made anywhere on
        // it.
        List<ImageInfo> data = getPresenter().getPicList();
        gridAdapter.setData(data);
    }





    @Override
    public List<Integer> getIdList() {
        return viewIdList;
    }

    @Override
    public int getPictureNameIndex(int id) {
        return 0;
    }

    @Override
    public String getPictureNameByViewId(int viewId) {
        // The picture name is the view id as a decimal string, e.g. 3 gives "3".
        return viewId + "";
    }

    @Override
    public void updateUsablePicName(String newName) {

    }

    @Override
    public void onResume() {
        super.onResume();

        HDPhotoProvider photoProvider = getPresenter().getProvider().getPhotoProvider();//自动刷新图片数据源
        if (photoProvider != null) {
            // A flagged change, e.g. from the preview screen, is applied to the provider and the
            // flag cleared before the grid reloads. Otherwise the grid only reloads after the
            // album path.
            if (photoProvider.isResultChanged()) {
                photoProvider.modifyProviderResults();
                photoProvider.setResultChanged(false);
                setData();
            } else if (needUpdate) {
                needUpdate = false;
                setData();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Created on the main thread during onActivityResult, so handleMessage also runs on
            // the main thread.
            HDImageTools imageTools = new HDImageTools(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 10: processed picture path delivered in msg.obj
                    if (msg.what == 10) {
                        if (msg.obj instanceof String) {
                            // The presenter may already be detached when the processed picture
                            // arrives.
                            if(getPresenter()==null)return;
                            ImageInfo imageInfo = new ImageInfo((String) msg.obj, "", 0);
                            List<ImageInfo> list = new ArrayList<>();
                            list.add(imageInfo);
                            // Appending also resyncs the provider's mirror list, so the following
                            // setData shows the new photo.
                            getPresenter().getProvider().appendPhotoInfoResultList(list);
                            setData();
                        }
                    }
                }
            }, false, true);
            imageTools.disposeTakePictureResult(getActivity(), requestCode, resultCode, data);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the photo provider from the shared manager when this view goes away.
        getPresenter().close();
    }
    private void setAgreement() {

        // Only the agreement title inside the read-and-agree sentence is clickable, and it opens
        // the rent agreement page.
        final String agreementTitle = getResources().getString(R.string.bank_rent_agreement);
        String txt = getResources().getString(R.string.read_and_agree, agreementTitle);

        int color = getResources().getColor(R.color.color_5887E2);
        HDTextViewUtils.setSpan(agreementView, txt, agreementTitle, color, false, new HDTextViewUtils.OnTextViewSpanClickListener() {
            @Override
            public void onClick(View view, String content) {
                if (agreementTitle.equals(content)) {
                    H5Manager.showRentAgreement(getContext());
                }
            }
        });
    }
}
