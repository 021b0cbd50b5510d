/*
 * Shows one contract. The id from the launching intent goes to the presenter, and its result fills
 * the area and address fields and a pager of contract images. The image count from that result
 * sets the title suffix, which is redrawn whenever a page is selected. The activity handles its
 * own back-button clicks and pager events, and removes its pager listener when destroyed.
 */
package com.alrebex.eif.userInterface.activity.modules.contract.contractdetail;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.models.base.contract.HDContractDetailBean;
import com.alrebex.eif.userInterface.activity.modules.adapter.contract.ContractViewPageAdapter;
import com.alrebex.rooban.userInterface.view.HackyViewPager;

/**
 * 合同详情
 */
public class HDContractDetailActivity extends HDBaseMvpViewStateActivity<HDContractDetailViewInterface, HDContractDetailPresenter, HDContractDetailViewState>
        implements HDContractDetailViewInterface, View.OnClickListener, ViewPager.OnPageChangeListener {


    /** 合同编号 **/
    private String contractId;
    /** 面积 **/
    private TextView areaTextView;
    /** 地址 **/
    private TextView detailAreaTextView;

    private ContractViewPageAdapter pageAdapter;

    private HackyViewPager viewPager;

    /**
     * Number of images in the last result; 0 shows the plain title.
     */
    private int contractCnt = 0;

    @NonNull
    @Override
    public HDContractDetailPresenter createPresenter() {
        return new HDContractDetailPresenter();
    }

    @NonNull
    @Override
    public HDContractDetailViewState createViewState() {
        return new HDContractDetailViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read as an int extra and turned into text; a missing extra gives "0".
        contractId = getIntent().getIntExtra("contractId", 0) + "";
        // The content view must be set before initControl looks up its views.
        setContentView(R.layout.activity_my_contract_detail);
        initControl();
        // Pushes the presenter's cached bean. On first creation it is null and setListData ignores
        // it, so the request below supplies the data.
        init();
        getPresenter().requestHouseDetail(contractId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().setIsRefresh(true);
    }



    private void initControl(){
        setAppTitle(R.string.contact_detail_title);
        // Makes this activity the back control's click handler; onClick finishes only for
        // R.id.layout_back.
        setBackClickListener(this);
        areaTextView = findViewById(R.id.textview_area);
        detailAreaTextView = findViewById(R.id.textview_area_detail);

        viewPager = findViewById(R.id.view_pager);
        pageAdapter = new ContractViewPageAdapter();
        viewPager.setAdapter(pageAdapter);
        // Lets onPageSelected keep the title counter in step with the pager.
        viewPager.addOnPageChangeListener(this);
    }

    private void init() {
        getPresenter().updateData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            default:
                break;
        }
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
    public void updateRequestUI() {

    }

    @Override
    protected boolean checkExclusion() {
        return false;
    }

    @Override
    public void changeSystemBar() {
        // Below Android 6.0 (API 23) the base handling is kept; from 6.0 the bar is coloured white
        // and switched to light mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            super.changeSystemBar();
        } else {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        }
    }

    @Override
    public boolean includeTopBar() {
        return true;
    }

    @Override
    public void setListData(HDContractDetailBean contractDetailBean) {
        // A null bean leaves the screen unchanged.
        if (contractDetailBean != null) {
            detailAreaTextView.setText(contractDetailBean.getHouseAddress());
            areaTextView.setText(contractDetailBean.getHouseArea());
            detailAreaTextView.setText(contractDetailBean.getHouseAddress());
            if (contractDetailBean.getImgList() != null) {
                // A null image list counts as 0, so the title drops its counter.
                contractCnt = contractDetailBean.getImgList().size();
            } else {
                contractCnt = 0;
            }
            pageAdapter.setData(contractDetailBean.getImgList());
            // Shows the title for page 0 after the pager data is replaced.
            updateTitle(0);
        }
    }

     @Override
    protected void onActivityDestroyed() {
        super.onActivityDestroyed();

        if (viewPager != null) {
            // Detaches the listener so the pager no longer calls back into a destroyed activity.
            viewPager.removeOnPageChangeListener(this);
        }
    }

    private void updateTitle(int pos) {
        if (contractCnt > 0) {
            // pos is zero-based: with 3 images and pos 1, the title reads the base title plus "
            // (2/3)".
            setAppTitle(getString(R.string.contact_detail_title) + " (" + (pos + 1) + "/" + contractCnt + ")");
        } else {
            setAppTitle(R.string.contact_detail_title);
        }
    }

    /**
     * Viewpager 图片滑动时
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        updateTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
