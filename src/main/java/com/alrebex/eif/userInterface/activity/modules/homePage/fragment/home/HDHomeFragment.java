/*
 * Home screen fragment in an MVP setup: it builds a pull-to-refresh list with HDHomeAdapter and
 * sends refresh gestures and adapter clicks to HDHomePresenter. The presenter calls back through
 * updateData and updateRequestUI. Each resume starts an automatic refresh unless needRefresh is
 * false. A city popup lets the user pick a city, whose name is shown and stored in
 * HDTemporaryStorage. Results from the credit screens resume the loan or house-publishing flow.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.datacache.HDTemporaryStorage;
import com.alrebex.center.model.HDHomePageBannerBean;
import com.alrebex.center.userInterface.control.citypickerview.bean.CityInfoBean;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.business.support.web.H5Manager;
import com.alrebex.eif.models.base.home.HDHomeData;
import com.alrebex.eif.userInterface.activity.modules.credit.HDCreditManager;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.popup.HDCityPopup;
import com.alrebex.eif.userInterface.activity.modules.product.HDLandlordIntroducetActivity;
import com.alrebex.eif.userInterface.activity.modules.product.HDProductIntroducetActivity;
import com.alrebex.eif.userInterface.activity.modules.product.HDRenterIntroducetActivity;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;

public class HDHomeFragment extends HDBaseMvpViewStateFragment<HDHomeViewInterface, HDHomePresenter, HDHomeViewState> implements HDHomeViewInterface, HDHomeAdapter.IViewToAdapter, View.OnClickListener {

    /**
     * Request code 16, passed by the presenter when it starts the renter or landlord credit
     * screens and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_CREDIT = 0x10;

    private HDRefreshPinnedListViewWrapper pinnedListView; // listView
    private HDHomeAdapter homeAdapter;   // adapter
    /**
     * When false, the next resume skips the automatic refresh once and sets the flag back to true.
     */
    private boolean needRefresh = true;

    private View areaView;
    private TextView areaTextView;
    /**
     * Key under which HDTemporaryStorage keeps the name of the chosen city.
     */
    private final String city_tag = "currentCity";


    private HDChooseTypePopWindow mChoosePopWindow;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HDHomePresenter createPresenter() {
        return new HDHomePresenter();
    }

    @NonNull
    @Override
    public HDHomeViewState createViewState() {
        return new HDHomeViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The host is cast to HDMainPageShowActivity here and in onResume, so this fragment only
        // runs inside that activity; doing it on resume reapplies the white status colour when the
        // user returns.
        super.onViewCreated(view, savedInstanceState);
        ((HDMainPageShowActivity) getActivity()).changeActivityStatus(R.color.white);
        initControl(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HDMainPageShowActivity) getActivity()).changeActivityStatus(R.color.white);
        // Runs on every resume, so coming back from a detail or credit screen reloads the home
        // data.
        startRefresh();
    }

    private void initControl(View view) {
        areaView = view.findViewById(R.id.linearlayout_area);
        areaView.setOnClickListener(this);
        areaTextView = (TextView) view.findViewById(R.id.textview_area);
        pinnedListView = (HDRefreshPinnedListViewWrapper) view
                .findViewById(R.id.financial_list);
        // The list's own header view is removed, so only the adapter's rows appear above the
        // content.
        pinnedListView.removeHeaderView(pinnedListView.getHeadView());
        pinnedListView.setRefreshAtHead(false);
        pinnedListView
                .setonRefreshListener(new HDRefreshListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Passes false, so the presenter shows no progress dialog; the pull-down
                        // indicator is the only feedback.
                        getPresenter().onRefresh(false);// 下拉刷新
                    }
                });

        // Loading more is switched off, although a load listener is still registered and would
        // send the same full request.
        pinnedListView.setDisableLoad();
        pinnedListView.setOnLoadListener(new HDRefreshListView.OnLoadListener() {
            @Override
            public void onLoad() {
                getPresenter().onLoad(false);// 上拉加载
            }
        });

        pinnedListView.setVerticalScrollBarEnabled(false);
        pinnedListView.setDivider(null);

        // The adapter receives this fragment as IViewToAdapter, so its banner and button taps
        // arrive in the on...Click methods below.
        homeAdapter = new HDHomeAdapter(getActivity(), this, pinnedListView);
        pinnedListView.setAdapter(homeAdapter);

        // Pushes whatever data the presenter already holds into the new adapter; this is null the
        // first time, before any request returns.
        getPresenter().updateData();
    }

    private void startRefresh() {
        if (needRefresh) {
            // The presenter is marked as refreshing before the list begins its automatic refresh.
            getPresenter().setIsRefresh(true);
            pinnedListView.startAutoRefresh();// 下拉刷新
        } else {
            // Skipping the refresh re-arms the flag, so only the one resume after it was cleared
            // is affected.
            needRefresh = true;
        }
    }

    @Override
    public void showProcess() {
        showLoading();
    }

    @Override
    public void dismissProcess() {
        dismissLoading();
    }

    @Override
    public void closeUI() {

    }

    @Override
    public void updateData(HDHomeData data) {
        // The adapter is created in initControl, so a call made before the view exists is ignored.
        if (homeAdapter != null) {
            homeAdapter.setListData(data);
        }
    }

    @Override
    public void updateRequestUI() {
        // The presenter calls this after both success and failure, so the refresh and load
        // indicators are hidden in either case.
        pinnedListView.stopRefresh(false);// 下拉view,隐藏
        pinnedListView.stopLoad();// 隐藏上拉加载view
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onTopBannerClick(HDHomePageBannerBean data) {
        // A banner with no transition info does nothing when tapped.
        if (data != null && data.getTransitionBean() != null) {
            H5Manager.startH5Page(getActivity(), data.getTransitionBean().getH5Title(), data.getTransitionBean().getForwardUrl());
        }
    }


    @Override
    public void onApplyClick() {
        getPresenter().onApply();
    }

    @Override
    public void onBottomTipsClick() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both popups are closed when the view is destroyed, so neither outlives it.
        closeChoosePopup();
        closeCityPopup();
    }


    @Override
    public void onRealnameClick() {
        // The popup is created once and reused for later taps.
        if (mChoosePopWindow == null) {
            mChoosePopWindow = new HDChooseTypePopWindow();
        }
        mChoosePopWindow.show(getActivity(), mChooseListener);
    }

    /**
     * Both choices lead to presenter methods that assert the user is logged in.
     */
    private HDChooseTypePopWindow.ClickListener mChooseListener = new HDChooseTypePopWindow.ClickListener() {
        @Override
        public void onClickLandloard() {
            getPresenter().onLandlordRealname();
        }

        @Override
        public void onClickRenter() {
            getPresenter().onRenterRealname();
        }
    };

    @Override
    public void onRentOut() {
        // Renting out goes through the landlord check in onPublishHouse.
        getPresenter().onPublishHouse();
    }

    @Override
    public void onRentIn() {
        // Renting in goes through the renter check in onApplyLoan.
        getPresenter().onApplyLoan();
    }

    @Override
    public void onProductClick() {
        Intent intent=new Intent(getActivity(),HDProductIntroducetActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRenterClick() {
        Intent intent=new Intent(getActivity(),HDRenterIntroducetActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLandlordClick() {
        Intent intent=new Intent(getActivity(),HDLandlordIntroducetActivity.class);
        startActivity(intent);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linearlayout_area:
                // Any open city popup is closed first, so at most one is showing.
                closeCityPopup();
                if (mCityPopup == null) {
                    mCityPopup = new HDCityPopup();
                }
                mCityPopup.show(areaTextView, getActivity(), mCityListener);
                break;
        }
    }

    private HDCityPopup mCityPopup;
    private HDCityPopup.ClickListener mCityListener = new HDCityPopup.ClickListener() {
        @Override
        public void onSuccess(CityInfoBean infoBean) {
            // Only the reference is dropped when a city is picked, so the next tap on the area
            // builds a new popup.
            mCityPopup = null;
            // An empty name is neither stored nor shown, so the previous city stays.
            if (!TextUtils.isEmpty(infoBean.getName())) {
                HDTemporaryStorage.sharedInstance().put(city_tag, infoBean.getName());
                areaTextView.setText(infoBean.getName());
            }
        }

    };

    private void closeCityPopup() {
        if (mCityPopup != null) {
            mCityPopup.closePopupWindow();
            mCityPopup = null;
        }
    }

    private void closeChoosePopup() {
        // Unlike the city popup, this reference is kept after closing so the popup can be shown
        // again.
        if (mChoosePopWindow != null) {
            mChoosePopWindow.closePopupWindow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After credit succeeds, the matching action is run again: renter success goes to the loan
        // flow, landlord success to publishing a house; other result codes are ignored.
        if (requestCode == REQUEST_CODE_CREDIT) {
            switch (resultCode) {
                case HDCreditManager.RESULT_CODE_RENTER_SUCCESS:
                    getPresenter().onApplyLoan();
                    break;
                case HDCreditManager.RESULT_CODE_LANDLORD_SUCCESS:
                    getPresenter().onPublishHouse();
                    break;
            }
        }
    }

}
