/*
 * Shows the details of one house belonging to the user, loaded by id through the presenter and its
 * data provider. On creation the activity reads the id from the launching intent, inflates the
 * layout and binds every widget. It then asks the presenter to push any cached detail and starts
 * the request. The presenter later calls setListData with the loaded bean and toggles the loading
 * view around the request. Tapping a grid picture goes back through the presenter to open an image
 * browser.
 */
package com.alrebex.eif.userInterface.activity.modules.myhouse.housedetail;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.models.base.personal.HDMyHouseDetailBean;
import com.alrebex.eif.userInterface.activity.modules.renthouse.PicGridAdapter;

/**
 * 我的房产详情页
 */

public class HDMyHouseDetailActivity extends HDBaseMvpViewStateActivity<HDMyHouseDetailViewInterface, HDMyHouseDetailPresenter, HDMyHouseDetailViewState>
        implements HDMyHouseDetailViewInterface, View.OnClickListener{

    private TextView areaTextView, detailAreaTextView, houseLicenseNoTextView, ownerNameTextView,
            ownerPhoneTextView, rentMoneyTextView,picDescTextView;
    private GridView picGridView;
    private PicGridAdapter gridAdapter;
    /**
     * Container for the whole renter section, hidden as one block when the house status is 0 or 3.
     */
    private View renterView;
    private TextView renterNameTextView, renterPhoneTextView, startDateTextView, endDateTextView,
            paiedDateTextView;

    /**
     * Taken from the "houseId" intent extra and passed unchanged to the request; it is null if the
     * launcher did not supply that extra.
     */
    private String houseId;

    @NonNull
    @Override
    public HDMyHouseDetailPresenter createPresenter() {
        return new HDMyHouseDetailPresenter();
    }

    @NonNull
    @Override
    public HDMyHouseDetailViewState createViewState() {
        return new HDMyHouseDetailViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        houseId = getIntent().getStringExtra("houseId");
        setContentView(R.layout.activity_my_house_detail);
        // Views must be bound here before init pushes data into them and before the request's
        // callback calls setListData.
        initControl();
        // On a fresh presenter the cached bean is still null, so this push leaves the views as
        // laid out.
        init();
        getPresenter().requestHouseDetail(houseId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getPresenter().setIsRefresh(true);
    }

    private void initControl() {
        setAppTitle(R.string.title_my_house_detail);

        // The activity handles the back button itself; onClick reacts only to the layout_back id.
        setBackClickListener(this);

        areaTextView = (TextView) findViewById(R.id.textview_area);
        detailAreaTextView = (TextView) findViewById(R.id.textview_area_detail);
        houseLicenseNoTextView = (TextView) findViewById(R.id.textview_house_license);
        ownerNameTextView = (TextView) findViewById(R.id.textview_owner_name);
        ownerPhoneTextView = (TextView) findViewById(R.id.textview_owner_phone);
        rentMoneyTextView = (TextView) findViewById(R.id.textview_rent_money);
        picDescTextView = (TextView) findViewById(R.id.textview_pic_des);
        picGridView = (GridView) findViewById(R.id.gridview_pic);
        gridAdapter = new PicGridAdapter(this);
        picGridView.setAdapter(gridAdapter);

        renterView = findViewById(R.id.layout_renter);
        renterNameTextView = (TextView) findViewById(R.id.textview_renter_name);
        renterPhoneTextView = (TextView) findViewById(R.id.textview_renter_phone);
        startDateTextView = (TextView) findViewById(R.id.textview_start_date);
        endDateTextView = (TextView) findViewById(R.id.textview_end_date);
        paiedDateTextView = (TextView) findViewById(R.id.textview_payied_date);


        // Grid taps go to the presenter, which opens the image browser starting at the tapped
        // position.
        gridAdapter.setItemCallback(new PicGridAdapter.PicItemCallback() {
            @Override
            public void onItemClick(int curPos) {
                getPresenter().browserContactImage(curPos);
            }
        });
    }

    private void init() {
        getPresenter().updateData();
    }

    /**
     * The presenter calls this after both success and failure; this screen needs nothing beyond
     * what setListData already sets.
     */
    @Override
    public void updateRequestUI() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_back) {
            finish();
        }
    }

    @Override
    public void setListData(HDMyHouseDetailBean myHouseDetailBean) {
        // A null bean, as pushed by updateData before any load completes, changes nothing on
        // screen.
        if (myHouseDetailBean != null) {
            areaTextView.setText(myHouseDetailBean.getArea());
            detailAreaTextView.setText(myHouseDetailBean.getDetailArea());
            ownerNameTextView.setText(myHouseDetailBean.getOwnerName());
            ownerPhoneTextView.setText(myHouseDetailBean.getOwnerPhone());
            // The amount gets the 元 suffix by string concatenation, so 1500 is shown as "1500元".
            rentMoneyTextView.setText(myHouseDetailBean.getReturnMoney() + "元");
            houseLicenseNoTextView.setText(myHouseDetailBean.getHouseLicenseNo());

            // Certificate images take precedence, so when both lists exist only the certificates
            // are shown. The section is hidden only when both lists are null; an empty but
            // non-null list still shows it.
            if(myHouseDetailBean.getCertificateImgList() != null){
                picDescTextView.setVisibility(View.VISIBLE);
                picGridView.setVisibility(View.VISIBLE);
                picDescTextView.setText(R.string.certificate_pic_des);
                gridAdapter.setDataList(myHouseDetailBean.getCertificateImgList());
            }else if (myHouseDetailBean.getContactImgList() != null){
                picDescTextView.setVisibility(View.VISIBLE);
                picGridView.setVisibility(View.VISIBLE);
                picDescTextView.setText(R.string.contract_des);
                gridAdapter.setDataList(myHouseDetailBean.getContactImgList());
            }else{
                picGridView.setVisibility(View.GONE);
                picDescTextView.setVisibility(View.GONE);
            }


            // Statuses 0 and 3 hide the renter block. Any other status shows it and fills in the
            // renter's name and phone, the start and end dates and the last paid date.
            if(myHouseDetailBean.getStatus() == 0 || myHouseDetailBean.getStatus() == 3){
                renterView.setVisibility(View.GONE);
            }else{
                renterView.setVisibility(View.VISIBLE);
                renterNameTextView.setText(myHouseDetailBean.getRenterName());
                renterPhoneTextView.setText(myHouseDetailBean.getRenterPhoneNum());
                startDateTextView.setText(myHouseDetailBean.getStartDate());
                endDateTextView.setText(myHouseDetailBean.getEndDate());
                paiedDateTextView.setText(myHouseDetailBean.getPaiedLastDate());
            }
        }
    }

    @Override
    public void onContactImageClick(int curPos) {
        getPresenter().browserContactImage(curPos);
    }

    @Override
    public void showProgressDialog() {
        showLoadingView();
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoadingView();
    }

    @Override
    public void changeSystemBar() {
        // From API 23 the system bar is painted white and given light-mode status icons; older
        // versions keep the base class behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        }else {
            super.changeSystemBar();
        }
    }

    @Override
    public boolean includeTopBar() {
        return true;
    }
}
