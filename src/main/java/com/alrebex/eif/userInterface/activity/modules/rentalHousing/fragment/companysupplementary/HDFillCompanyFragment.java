/*
 * Drives the company supplementary-information form of the landlord flow. It shows three photo
 * grids (business license, trust instrument, house certificate), text rows and an area picker, and
 * sends the data to the presenter on commit. The presenter and its data provider own the photo
 * lists, keyed by type 1, 2 and 3. The fragment re-reads those lists into its adapters after taps,
 * deletions, camera results and resume. The shared fields currentPhotoProviderType and
 * currentViewId are set when a grid tile is tapped. The bottom sheet and onActivityResult read
 * them later, so they must still describe the tapped tile when a picture comes back.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.companysupplementary;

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
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDBaseLandlordActivity;
import com.alrebex.eif.userInterface.controls.cityselector.CitySelector;
import com.alrebex.eif.userInterface.controls.text.SubRowEditView;
import com.alrebex.rooban.net.upload.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业 补充信息页面
 */
public class HDFillCompanyFragment extends HDBaseMvpViewStateFragment<HDFillCompanyViewInterface,
        HDFillCompanyPresenter, HDFillCompanyViewState> implements HDFillCompanyViewInterface, View
        .OnClickListener {
    /**
     * Each grid has its own adapter; the business license pair uses presenter type 1, trust
     * instrument type 2 and certificate type 3.
     */
    private HDMultiAddImgGridAdapter businessLicenseAdapter;
    private GridView businessLicenseGridView;
    private HDMultiAddImgGridAdapter trustInstrumentAdapter;
    private GridView trustInstrumentGridView;
    private HDMultiAddImgGridAdapter certificateAdapter;
    private GridView certificateGridView;
    /*房屋证书 页码*/
    private SubRowEditView certificateEditView;
    private SubRowEditView dutyEditView;
    private SubRowEditView companyEditView;
    private SubRowEditView nameEditView;
    private SubRowEditView phoneEditView;
    private SubRowEditView addressEditView;
    /*区域*/
    private HDInfoSelectView areaSelectView;
    private CitySelector citySelector;
    private Button commitBtn;
    /*用户协议复选框*/
    private View checkView;
    private TextView agreementView; // 用户协议
    private static final int TAKE_PICTURE = 0;
    private static final int CHOICE_FROM_ALBUM = 1;//从相册选取
    /**
     * One list shared by all three upload UI implementations below; they return this same instance
     * from getIdList.
     */
    private List<Integer> viewIdList = new ArrayList<>();
    //当前选择的GridView的图片类型
    private int currentPhotoProviderType;
    private HDBottomSheet bottomSheet;
    /**
     * The tapped tile position plus 10, 20 or 30 depending on the grid, passed to the presenter
     * when taking or choosing a picture.
     */
    private int currentViewId;
    /**
     * Set true when the album is chosen, so that onResume refreshes every grid once on return.
     */
    private boolean needUpdate = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_landlord_company_fill;
    }

    @Override
    public HDFillCompanyPresenter createPresenter() {
        return new HDFillCompanyPresenter();
    }

    @NonNull
    @Override
    public HDFillCompanyViewState createViewState() {
        return new HDFillCompanyViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button buttonCommit=(Button)view.findViewById(R.id.button_commit);
        buttonCommit.setOnClickListener(this);
        // Controls must be looked up before initObserver, because it attaches listeners to the
        // adapters and views created there.
        initControl(view);
        initObserver();
        initData();
        // Each photo provider gets the upload UI for its type, using the same 1/2/3 mapping as the
        // grids.
        getPresenter().getPhotoProvider(1).setUiImpl(businessUploadImpl);
        getPresenter().getPhotoProvider(2).setUiImpl(trustUploadImpl);// 委托协议
        getPresenter().getPhotoProvider(3).setUiImpl(certificateUploadImpl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_commit) {
            // The presenter validates these values together with the checkbox state and shows only
            // the first error it finds.
            getPresenter().onCommit(checkView.isSelected(), companyEditView.getText(),
                    dutyEditView.getText(), areaSelectView.getInfoContent(),
                    addressEditView.getText(), certificateEditView.getText());
        } else if(v.getId() == R.id.subrow_area){
            // The selected area comes back through the CitySelector callback created in
            // initObserver.
            citySelector.show();
        } else if (v.getId() == R.id.confirm_checkbox) {
            // The checkbox is a plain View whose selected state is the agreement flag; it starts
            // selected in initObserver.
            checkView.setSelected(!checkView.isSelected());
        }
    }

    private void initControl(View view) {
        nameEditView = (SubRowEditView) view.findViewById(R.id.subrow_name);
        phoneEditView = (SubRowEditView) view.findViewById(R.id.subrow_phone);
        companyEditView = (SubRowEditView) view.findViewById(R.id.subrow_company_name);
        dutyEditView = (SubRowEditView) view.findViewById(R.id.subrow_duty);
        addressEditView = (SubRowEditView) view.findViewById(R.id.subrow_address);
        certificateEditView = (SubRowEditView) view.findViewById(R.id.subrow_house_number);
        businessLicenseGridView = (GridView) view.findViewById(R.id.gridview_business_license);
        trustInstrumentGridView = (GridView) view.findViewById(R.id.gridview_trust_instrument);
        certificateGridView = (GridView) view.findViewById(R.id.gridview_house_certificate);
        commitBtn = (Button) view.findViewById(R.id.button_commit);
        agreementView = (TextView) view.findViewById(R.id.textView_userAgreement);
        // Each adapter is seeded with the presenter's current list for its type, so photos already
        // held by the provider show up at once.
        businessLicenseAdapter = new HDMultiAddImgGridAdapter(getActivity());
        businessLicenseAdapter.setGridView(businessLicenseGridView);
        businessLicenseAdapter.setData(getPresenter().getPicList(1));
        businessLicenseGridView.setAdapter(businessLicenseAdapter);
        trustInstrumentAdapter = new HDMultiAddImgGridAdapter(getActivity());
        trustInstrumentAdapter.setGridView(trustInstrumentGridView);
        trustInstrumentAdapter.setData(getPresenter().getPicList(2));
        trustInstrumentGridView.setAdapter(trustInstrumentAdapter);
        certificateAdapter = new HDMultiAddImgGridAdapter(getActivity());
        certificateAdapter.setGridView(certificateGridView);
        certificateAdapter.setData(getPresenter().getPicList(3));
        certificateGridView.setAdapter(certificateAdapter);
        checkView = view.findViewById(R.id.confirm_checkbox);
        addressEditView.setOnClickListener(this);
        setAgreement();
        areaSelectView = (HDInfoSelectView) view.findViewById(R.id.subrow_area);
        areaSelectView.setOnClickListener(this);
    }

    private void initObserver() {
        commitBtn.setOnClickListener(this);

        // For all three grids, viewType 1 opens the photo-source sheet and any other value opens a
        // preview of the image at that position.
        businessLicenseAdapter.setListener(new HDMultiAddImgGridAdapter.HDGridItemClickListener() {
            @Override
            public void onItemClick(int viewType, int position, View itemView) {
                if (viewType == 1) {
                    currentPhotoProviderType = 1;
                    // The sheet is built lazily once and shared by all grids; only the type and
                    // view id set before show() tell it which grid asked.
                    if (bottomSheet == null) {
                        buildBottomSheet();
                    }
                    // Example: tapping position 2 here gives currentViewId 12, while the same
                    // position gives 22 in the trust grid and 32 in the certificate grid.
                    currentViewId = position + 10;
                    bottomSheet.show();
                } else {
                    getPresenter().startImagePreviewActivity(1,
                            position);
                }
            }

            @Override
            public void onItemDeleteClick(int position, View itemView) {
                // The presenter gets the adapter's item count and renumbers the remaining photos,
                // then the grid is reloaded from the new list.
                getPresenter().deleteSelectItem(1, businessLicenseAdapter
                        .getCount(), position);
                setData(1);
            }
        });

        trustInstrumentAdapter.setListener(new HDMultiAddImgGridAdapter.HDGridItemClickListener
                () {
            @Override
            public void onItemClick(int viewType, int position, View itemView) {
                if (viewType == 1) {
                    currentPhotoProviderType = 2;
                    if (bottomSheet == null) {
                        buildBottomSheet();
                    }
                    currentViewId = position + 20;
                    bottomSheet.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("myargs", 4);
                    bundle.putInt("picIndex", position);
                    getPresenter().startImagePreviewActivity(2, position);
                }
            }

            @Override
            public void onItemDeleteClick(int position, View itemView) {
                getPresenter().deleteSelectItem(2,
                        trustInstrumentAdapter.getCount(), position);
                setData(2);
            }
        });

        certificateAdapter.setListener(new HDMultiAddImgGridAdapter.HDGridItemClickListener() {
            @Override
            public void onItemClick(int viewType, int position, View itemView) {
                if (viewType == 1) {
                    currentPhotoProviderType = 3;
                    if (bottomSheet == null) {
                        buildBottomSheet();
                    }
                    currentViewId = position + 30;
                    bottomSheet.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("myargs", 4);
                    bundle.putInt("picIndex", position);
                    getPresenter().startImagePreviewActivity(3,
                            position);
                }
            }

            @Override
            public void onItemDeleteClick(int position, View itemView) {
                getPresenter().deleteSelectItem(3, certificateAdapter
                        .getCount(), position);
                setData(3);
            }
        });

        checkView.setOnClickListener(this);
        // Starts checked, so a commit passes the agreement check unless the user clears it.
        checkView.setSelected(true);
        citySelector = new CitySelector(getActivity(), new CitySelector.SelectCallback() {
            @Override
            public void selectData(HDLoopViewData... arg) {
                // The area row shows whatever values the selector returns; onClick later reads
                // them back through getInfoContent.
                areaSelectView.setData(arg);
            }
        });
    }

    private void initData() {
        // Expects a signed-in user; name and phone are filled from that user and
        // setRightDescEdit(false) is called on both rows.
        UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
        nameEditView.setInputText(userBean.getRealName());
        nameEditView.setRightDescEdit(false);
        phoneEditView.setInputText(userBean.getPhoneNumber());
        phoneEditView.setRightDescEdit(false);
    }

    private void buildBottomSheet() {
        HDBottomSheet.Builder builder = new HDBottomSheet.Builder(getActivity());
        builder.addItem(new HDBottomSheet.Item(TAKE_PICTURE, getString(R.string.take_photo), -1));
        builder.addItem(new HDBottomSheet.Item(CHOICE_FROM_ALBUM,
                getString(R.string.choice_from_album), -1));
        builder.setListener(new HDBottomSheet.OperationOnClickListener() {
            @Override
            public void onOperationClick(int itemIndex) {
                // The sheet is dismissed before the action starts, whichever item was chosen.
                hideBottomSheet();
                switch (itemIndex) {
                    case TAKE_PICTURE:
                        // The camera path passes this fragment to the presenter, and the processed
                        // picture is appended in onActivityResult.
                        needUpdate = false;
                        getPresenter().goTakePicture(currentPhotoProviderType,
                                HDFillCompanyFragment.this, currentViewId);
                        break;
                    case CHOICE_FROM_ALBUM:
                        // The album path relies on onResume seeing needUpdate and reloading the
                        // grids.
                        needUpdate = true;
                        getPresenter().goChoiceFromAlbum(currentPhotoProviderType,
                                currentViewId);
                        break;
                    default:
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


    /**
     * The three upload UIs behave the same: the shared id list, name index 0 for any id, and the
     * id's decimal text as the picture name (id 12 gives "12").
     */
    private HDUploadUIImpl businessUploadImpl = new HDUploadUIImpl() {
        @Override
        public List<Integer> getIdList() {
            return viewIdList;
        }

        @Override
        public int getPictureNameIndex(int pictureViewId) {

            return 0;
        }

        @Override
        public String getPictureNameByViewId(int id) {
            return id+"";
        }

        @Override
        public void updateUsablePicName(String successViewIdStr) {

        }



    };

    private HDUploadUIImpl trustUploadImpl = new HDUploadUIImpl() {
        @Override
        public List<Integer> getIdList() {
            return viewIdList;
        }

        @Override
        public int getPictureNameIndex(int pictureViewId) {

            return 0;
        }

        @Override
        public String getPictureNameByViewId(int id) {
            return id + "";
        }

        @Override
        public void updateUsablePicName(String successViewIdStr) {

        }
    };

    private HDUploadUIImpl certificateUploadImpl = new HDUploadUIImpl() {
        @Override
        public List<Integer> getIdList() {
            return viewIdList;
        }

        @Override
        public int getPictureNameIndex(int pictureViewId) {
            return 0;
        }

        @Override
        public String getPictureNameByViewId(int index) {
            return "" + index;
        }

        @Override
        public void updateUsablePicName(String picNameList) {
        }
    };


    /**
     * Copies the presenter's current list for a type into the matching adapter; a type other than
     * 1, 2 or 3 changes nothing.
     */
    private void setData(int type) {
        List<ImageInfo> data = getPresenter().getPicList(type);
        if (type == 1) {
            businessLicenseAdapter.setData(data);
        } else if (type == 3) {
            certificateAdapter.setData(data);
        } else if (type == 2) {
            trustInstrumentAdapter.setData(data);
        }
    }

    /**
     * Reloads all three grids; used when the type that changed is not tracked, as after a
     * processed camera picture.
     */
    private void setData() {
        setData(1);
        setData(3);
        setData(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three calls run before needUpdate is cleared, so each sees the same flag value.
        boolean isCertificateChanged = updatePhotoProvider(3);
        boolean isTrustChanged = updatePhotoProvider(2);
        boolean isChanged = updatePhotoProvider(1);
        // Only the needUpdate branch of updatePhotoProvider returns true, so the flag is cleared
        // after an album refresh and left alone otherwise.
        if (isCertificateChanged || isTrustChanged || isChanged) {
            needUpdate = false;
        }
    }

    /**
     * Returns true only when the grid was reloaded because of needUpdate; a provider with changed
     * results is also reloaded but reports false.
     */
    private boolean updatePhotoProvider(int type) {
        HDPhotoProvider provider = getPresenter().getPhotoProvider(type);
        if (provider == null) {
            return false;
        }
        // Changed provider results are applied and the flag is reset before reloading, so the next
        // resume does not apply them again.
        if (provider.isResultChanged()) {
            provider.modifyProviderResults();
            provider.setResultChanged(false);
            setData(type);
        } else if (needUpdate) {
            setData(type);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; only RESULT_OK is handed to HDImageTools.
        if (resultCode == Activity.RESULT_OK) {
            // The Handler is created here in onActivityResult, so handleMessage runs on the thread
            // that created it.
            HDImageTools imageTools = new HDImageTools(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 10: 图片处理成功
                    if (msg.what == 10) {
                        Object object = msg.obj;
                        if (object instanceof String) {

                            if (getPresenter() != null) {
                                // The processed path becomes an ImageInfo with an empty second
                                // field and 0L, then is appended to the list of the grid last
                                // tapped.
                                ImageInfo info = new ImageInfo((String) object, "", 0L);
                                List<ImageInfo> infoList = new ArrayList<>();
                                infoList.add(info);
                                getPresenter().getProvider().appendPhotoInfoResultList
                                        (currentPhotoProviderType, infoList);
                                // All grids are reloaded because only currentPhotoProviderType
                                // records which list changed.
                                setData();
                            }

                        }
                    }
                }
            }, false, true);
            imageTools.disposeTakePictureResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        // Assumes the host activity is an HDBaseLandlordActivity; the cast runs only while the
        // fragment is attached.
        if (getActivity() != null) {
            ((HDBaseLandlordActivity) getActivity()).showLoadingView();
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() != null) {
            ((HDBaseLandlordActivity) getActivity()).dismissLoadingView();
        }
    }

    /**
     * Returns false; showLoading and dismissLoading drive the activity's own loading view.
     */
    @Override
    protected boolean useLoading() {
        return false;
    }

    private void setAgreement() {
        // The agreement title is placed into the read_and_agree text and then made a colored
        // clickable span in that text.
        final String agreementTitle = getResources().getString(R.string.bank_rent_agreement);
        String txt = getResources().getString(R.string.read_and_agree, agreementTitle);
        HDTextViewUtils.setSpan(agreementView, txt, agreementTitle, getResources()
                .getColor(R.color.color_5887E2), false, new HDTextViewUtils.OnTextViewSpanClickListener() {
            @Override
            public void onClick(View view, String str) {
                // The click opens the rent agreement only when the clicked text equals the title.
                if (agreementTitle.equals(str)) {
                    H5Manager.showRentAgreement(getContext());  // 银行房租赁协议
                }
            }
        });
    }
}
