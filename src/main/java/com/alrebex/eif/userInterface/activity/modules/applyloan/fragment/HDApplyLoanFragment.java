/*
 * Shows the loan application form: the user's name and phone, the rent area chosen in a city
 * selector, the address, the rent, start and end dates from a date picker, the landlord's details,
 * an agreement checkbox and a grid of contract photos. Committing passes the raw field values and
 * the checkbox state to the presenter. A tap on the grid's add cell opens a sheet offering the
 * camera or the album. Camera results come back through onActivityResult, and album results are
 * picked up in onResume. Both paths then call setData, which reloads the grid from the presenter's
 * picture list.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.business.imageProcessing.HDImageTools;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.tools.HDTextViewUtils;
import com.alrebex.center.userInterface.control.common.HDInfoSelectView;
import com.alrebex.center.userInterface.control.common.HDLoopView.HDLoopViewData;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.business.support.web.H5Manager;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.camera.HDUploadUIImpl;
import com.alrebex.eif.userInterface.activity.modules.homePage.controls.HDBottomSheet;
import com.alrebex.eif.userInterface.activity.modules.homePage.controls.SubItemRowView;
import com.alrebex.eif.userInterface.controls.cityselector.CitySelector;
import com.alrebex.eif.userInterface.controls.text.SubRowEditView;
import com.alrebex.rooban.net.upload.ImageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HDApplyLoanFragment extends HDBaseMvpViewStateFragment<HDApplyLoanViewInterface, HDApplyLoanPresenter, HDApplyLoanViewState> implements HDApplyLoanViewInterface, View.OnClickListener,HDUploadUIImpl {

    private final static int TAKE_PICTURE = 0;
    private final static int CHOICE_FROM_ALBUM = TAKE_PICTURE + 1;

    private static final String ymdDateFormat = "yyyy-MM-dd";

    private SubRowEditView nameEditView, phoneEditView, moneyEditView, addressEditView;
    private HDInfoSelectView rentAreaSelectView;
    private SubItemRowView startDateEditView, endDateEditView;
    private SubRowEditView landlordNameEditView, landlordPhoneEditView;
    private GridView contactGridView;
    private Button commitBtn;
    private TextView agreementView;

    private View checkView;

    private HDBottomSheet bottomSheet;
    /**
     * The grid position of the add cell last tapped; it is passed to the camera or album as the
     * view id.
     */
    private int currentViewId;
    private HDMultiAddImgGridAdapter gridAdapter;
    private CitySelector citySelector;

    private List<Integer> viewIdList = new ArrayList<Integer>();

    /**
     * Set when the album is chosen and cleared in onResume. Camera results refresh the grid in
     * onActivityResult instead, so they do not need this flag.
     */
    private boolean needUpdate = false;//是否需要更新最新的照片数据

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_loan;
    }

    @Override
    public HDApplyLoanPresenter createPresenter() {
        return new HDApplyLoanPresenter();
    }

    @NonNull
    @Override
    public HDApplyLoanViewState createViewState() {
        return new HDApplyLoanViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControl(view);
        initBottomCoupleWheelSheet();
        initObserver();
        initData();

        getPresenter().getProvider().getPhotoProvider().setUiImpl(this);
        getPresenter().getProvider().getPhotoProvider().setMaxCnt(6);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_commit) {
            // The date rows give their displayed text, so a row that was never picked passes
            // whatever text it started with.
            getPresenter().onCommit(checkView.isSelected(), rentAreaSelectView.getInfoContent(), addressEditView.getText(), moneyEditView.getText(), startDateEditView.getRightDesc().toString(), endDateEditView.getRightDesc().toString(), landlordNameEditView.getText(), landlordPhoneEditView.getText());
        } else if (v.getId() == R.id.subrow_start_date) {
            // Both custom keyboards are dismissed so neither stays open behind the date dialog;
            // the address and landlord-name rows do the same.
            moneyEditView.getKeyBoardView().dismiss();
            landlordPhoneEditView.getKeyBoardView().dismiss();
            showDateDialog(new SelectDateListener(new DateCallback() {
                @Override
                public void dataSet(String data) {
                    startDateEditView.setRightDesc(data, View.VISIBLE);
                }
            }));
        } else if (v.getId() == R.id.subrow_end_date) {
            moneyEditView.getKeyBoardView().dismiss();
            landlordPhoneEditView.getKeyBoardView().dismiss();
            showDateDialog(new SelectDateListener(new DateCallback() {
                @Override
                public void dataSet(String data) {
                    endDateEditView.setRightDesc(data, View.VISIBLE);
                }
            }));
        } else if (v.getId() == R.id.confirm_checkbox) {
            // The checkbox is just the view's selected state, and that state is what commit reads.
            checkView.setSelected(!checkView.isSelected());

        } else if (v.getId() == R.id.subrow_address) {
            moneyEditView.getKeyBoardView().dismiss();
            landlordPhoneEditView.getKeyBoardView().dismiss();
        } else if (v.getId() == R.id.subrow_landlord_name) {
            moneyEditView.getKeyBoardView().dismiss();
            landlordPhoneEditView.getKeyBoardView().dismiss();
        } else if (v.getId() == R.id.subrow_area) {
            showCitySelector();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            HDImageTools imageTools = new HDImageTools(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 10) {
                        if (msg.obj instanceof String && getPresenter() != null) {
                            ImageInfo imageInfo = new ImageInfo((String) msg.obj, "", 0);
                            List<ImageInfo> list = new ArrayList<>();
                            list.add(imageInfo);
                            getPresenter().getProvider().appendPhotoInfoResultList(list);
                            setData();
                        }
                    }
                }
            }, false, true);
            imageTools.disposeTakePictureResult(getActivity(), requestCode, resultCode, data);
        }
    }

    private void initControl(View view) {
        nameEditView = (SubRowEditView) view.findViewById(R.id.subrow_name);
        phoneEditView = (SubRowEditView) view.findViewById(R.id.subrow_phone);
        addressEditView = (SubRowEditView) view.findViewById(R.id.subrow_address);

        moneyEditView = (SubRowEditView) view.findViewById(R.id.subrow_rent_money);
        startDateEditView = (SubItemRowView) view.findViewById(R.id.subrow_start_date);

        endDateEditView = (SubItemRowView) view.findViewById(R.id.subrow_end_date);
        contactGridView = (GridView) view.findViewById(R.id.gridview_contact);

        landlordNameEditView = (SubRowEditView) view.findViewById(R.id.subrow_landlord_name);
        landlordPhoneEditView = (SubRowEditView) view.findViewById(R.id.subrow_landlord_phone);
        commitBtn = (Button) view.findViewById(R.id.button_commit);
        agreementView = (TextView) view.findViewById(R.id.textView_userAgreement);
        gridAdapter = new HDMultiAddImgGridAdapter(getActivity());
        gridAdapter.setGridView(contactGridView);
        // Seeds the grid with the provider's list, which at first holds only the placeholder
        // entry.
        gridAdapter.setData(getPresenter().getPicList());
        contactGridView.setAdapter(gridAdapter);

        checkView = view.findViewById(R.id.confirm_checkbox);
        rentAreaSelectView = (HDInfoSelectView) view.findViewById(R.id.subrow_area);
        rentAreaSelectView.setOnClickListener(this);

        addressEditView.setOnClickListener(this);
        landlordNameEditView.setOnClickListener(this);
        moneyEditView.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(addressEditView));
        moneyEditView.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(startDateEditView));
        moneyEditView.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(endDateEditView));
        landlordPhoneEditView.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(landlordNameEditView));
        landlordPhoneEditView.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(endDateEditView));
        landlordPhoneEditView.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(startDateEditView));
    }

    private void initObserver() {
        commitBtn.setOnClickListener(this);

        gridAdapter.setListener(new HDMultiAddImgGridAdapter.HDGridItemClickListener() {
            @Override
            public void onItemClick(int viewType, int position, View convertView) {
                // viewType 1 opens the camera or album sheet for that position; any other type
                // opens a preview of the tapped photo.
                if (viewType == 1) {
                    // The sheet is built on first use and reused after that.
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
            public void onItemDeleteClick(int position, View convertView) {
                // Passes the grid's current count, placeholder included, then reloads the grid
                // from the rebuilt list.
                getPresenter().deleteSelectItem(gridAdapter.getCount(), position);
                setData();

            }

        });
        startDateEditView.setOnClickListener(this);
        endDateEditView.setOnClickListener(this);
        checkView.setOnClickListener(this);
        // The agreement box starts selected.
        checkView.setSelected(true);
        setAgreement();
    }

    private void initData() {
        UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
        nameEditView.setInputText(userBean.getRealName());
        nameEditView.setRightDescEdit(false);
        phoneEditView.setInputText(userBean.getPhoneNumber());
        phoneEditView.setRightDescEdit(false);
    }

    private void buildBottomSheet() {
        HDBottomSheet.Builder builder = new HDBottomSheet.Builder(getActivity());
        builder.addItem(new HDBottomSheet.Item(0, getString(R.string.take_photo), -1));
        builder.addItem(new HDBottomSheet.Item(1, getString(R.string.choice_from_album), -1));
        builder.setListener(new HDBottomSheet.OperationOnClickListener() {
            @Override
            public void onOperationClick(int itemIndex) {
                // The sheet is dismissed before either action starts. Item index 0 is the camera
                // and 1 is the album, matching the ids given to the items.
                hideBottomSheet();
                switch (itemIndex) {
                    case 0:
                        needUpdate = false;
                        getPresenter().goTakePicture(HDApplyLoanFragment.this, currentViewId);
                        break;
                    case 1:
                        needUpdate = true;
                        getPresenter().goChoiceFromAlbum(currentViewId);
                        break;
                    default:
                        break;
                }
            }
        });
        bottomSheet = builder.build();
    }

    private void hideBottomSheet() {
        if (bottomSheet != null)
            bottomSheet.dismissDialog();
    }

    private void setData() {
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
        return viewId + "";
    }

    @Override
    public void updateUsablePicName(String name) {
    }

    @Override
    public void onResume() {
        super.onResume();
        HDPhotoProvider photoProvider = getPresenter().getProvider().getPhotoProvider();
        if (photoProvider != null) {
            if (photoProvider.isResultChanged()) {
                photoProvider.modifyProviderResults();
                photoProvider.setResultChanged(false);
                setData();
            } else {
                if (needUpdate) {
                    needUpdate = false;
                    setData();
                }
            }
        }
    }

    private void showDateDialog(SelectDateListener listener) {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on today's date.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private static class SelectDateListener implements DatePickerDialog.OnDateSetListener {

        private SimpleDateFormat dateFormat;
        private DateCallback dateCallback;

        public SelectDateListener(DateCallback callback) {
            // Each listener has its own SimpleDateFormat for the yyyy-MM-dd pattern.
            dateFormat = new SimpleDateFormat(ymdDateFormat);
            dateCallback = callback;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);

            if (dateCallback != null)
                dateCallback.dataSet(dateFormat.format(new Date(calendar.getTimeInMillis())));
        }
    }

    private interface DateCallback {
        void dataSet(String data);
    }

    private void setAgreement() {
        // The agreement title is inserted into the read_and_agree string and then highlighted in
        // that colour. Only a click whose span text equals the title opens the rent agreement
        // page.
        final String agreementTitle = getResources().getString(R.string.bank_rent_agreement);
        String txt = getResources().getString(R.string.read_and_agree, agreementTitle);
        int color = getResources().getColor(R.color.color_5887E2);

        HDTextViewUtils.setSpan(agreementView, txt, agreementTitle, color, false, new HDTextViewUtils.OnTextViewSpanClickListener() {
            @Override
            public void onClick(View view, String content) {
                if (agreementTitle.equals(content)) {//租房协议
                    H5Manager.showRentAgreement(getContext());
                }
            }
        });
    }

    private void initBottomCoupleWheelSheet() {
        // The selector is created once, and each selection is written into the rent area view,
        // whose content commit reads later.
        citySelector = new CitySelector(getActivity(), new CitySelector.SelectCallback() {
            @Override
            public void selectData(HDLoopViewData... data) {
                rentAreaSelectView.setData(data);
            }
        });
    }

    private void showCitySelector() {
        if(citySelector != null){
            citySelector.show();
        }
    }
}
