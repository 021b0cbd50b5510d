/*
 * Shows one rental house's details, its repayment schedule and its contract images, and lets the
 * user confirm the loan. On creation it reads houseId from the intent, binds the views, pushes any
 * bean the presenter already holds, then asks the presenter to load the details. The presenter
 * calls setData when the response arrives and updateConfirmLoadSuccess after a confirm succeeds.
 * The bean's status decides which tip text appears and whether the confirm button is shown. The
 * pay list feeds RepaymentAdapter behind a header row, and contract image clicks go back to the
 * presenter to open the image browser.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse.housedetail;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.models.base.personal.HDRentHouseDetailBean;
import com.alrebex.eif.tools.HDDateUtils;
import com.alrebex.eif.userInterface.activity.modules.renthouse.PicGridAdapter;
import com.alrebex.rooban.tools.screen.HDScreenUtil;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HDRentHouseDetailActivity extends HDBaseMvpViewStateActivity<HDRentHouseDetailViewInterface, HDRentHouseDetailPresenter, HDRentHouseDetailViewState>
        implements HDRentHouseDetailViewInterface, View.OnClickListener, BaseActivity.UiListener {

    private TextView areaTextView;
    private TextView detailAreaTextView;
    private TextView rentMoneyTextView;

    private TextView ownerNameTextView;
    private TextView ownerPhoneTextView;
    private TextView payPeriodTextView;
    private TextView lastDateTextView;
    private TextView remainDaysTextView;

    private Button confirmBtn;
    private TextView applyResultTextView;

    /**
     * Read from the launching intent and passed unchanged to both the detail request and the
     * confirm request; it is null if the extra was absent.
     */
    private String houseId;
    private ListView listView;
    private RepaymentAdapter mAdapter;

    /**
     * Containers that setData shows or hides depending on whether the pay list or the contract
     * image list has entries.
     */
    private View repaymentView;
    private View contractView;

    private GridView gridView;
    private PicGridAdapter contractGridAdapter;

    @NonNull
    @Override
    public HDRentHouseDetailPresenter createPresenter() {
        return new HDRentHouseDetailPresenter();
    }

    @NonNull
    @Override
    public HDRentHouseDetailViewState createViewState() {
        return new HDRentHouseDetailViewState();
    }

    @Override protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        houseId = getIntent().getStringExtra("houseId");
        // The layout must be set before initControl looks up views, and both must come before the
        // request, whose response reaches setData and uses those views.
        setContentView(R.layout.activity_rent_house_detail);
        initControl();
        // Pushes whatever bean the presenter already holds; when none has been loaded it is null,
        // and setData leaves the views untouched.
        init();
        getPresenter().requestHouseDetail(houseId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only sets a flag on the presenter; no request is made on resume.
        getPresenter().setIsRefresh(true);
    }

    private void initControl() {
        setAppTitle(R.string.title_rent_house_detail);
        setBackClickListener(this);
        setUiListener(this);

        areaTextView = (TextView) findViewById(R.id.textview_area);
        detailAreaTextView = (TextView) findViewById(R.id.textview_area_detail);
        rentMoneyTextView = (TextView) findViewById(R.id.textview_rent_money);
        ownerNameTextView = (TextView) findViewById(R.id.textview_owner_name);
        ownerPhoneTextView = (TextView) findViewById(R.id.textview_owner_phone);
        lastDateTextView = (TextView) findViewById(R.id.textview_last_date);
        remainDaysTextView = (TextView) findViewById(R.id.textview_remain_days);
        payPeriodTextView = (TextView) findViewById(R.id.textview_pay_money);
        confirmBtn = (Button) findViewById(R.id.btn_confirm_load);
        confirmBtn.setOnClickListener(this);
        repaymentView = findViewById(R.id.layout_repayment);
        contractView = findViewById(R.id.layout_contract);
        applyResultTextView = (TextView) findViewById(R.id.apply_result_textview);

        listView = (ListView) findViewById(R.id.list);
        mAdapter = new RepaymentAdapter();
        listView.setAdapter(mAdapter);

        gridView = (GridView) findViewById(R.id.gridview_contact);
        contractGridAdapter = new PicGridAdapter(this);
        gridView.setAdapter(contractGridAdapter);
        contractGridAdapter.setItemCallback(new PicGridAdapter.PicItemCallback() {
            @Override
            public void onItemClick(int curPos) {
                // 浏览图片
                getPresenter().browserContactImage(curPos);
            }
        });
    }

    private void init() {
        getPresenter().updateData();
    }

    @Override
    public void onClick(View v) {
        // Serves both the back control registered through setBackClickListener and the confirm
        // button, which are told apart by view id.
        if(v.getId() == R.id.layout_back){
            finish();
        } else if (v.getId() == R.id.btn_confirm_load) {
            getPresenter().confirmLoan(houseId);
        }
    }

    @Override public boolean includeTopBar() {
        return true;
    }

    @Override
    public void setData(HDRentHouseDetailBean data) {
        // A null bean, such as the one updateData passes before any response, leaves every view as
        // it was.
        if (data != null) {
            areaTextView.setText(data.getArea());
            detailAreaTextView.setText(data.getDetailArea());
            rentMoneyTextView.setText(data.getRateMoney() + getString(R.string.rent_unit));
            ownerNameTextView.setText(data.getOwnerName());
            ownerPhoneTextView.setText(data.getOwnerPhone());
            payPeriodTextView.setText(data.getReturnMoney()+"元");
            lastDateTextView.setText(HDDateUtils.timestampToDate(data.getLastPayTime()));
            // Colors the day count red and the appended unit black. For "12", len is 2, so "12天"
            // gets red over 0..2 and black over 2..3. When the value is empty, the text view keeps
            // its previous content.
            String str = data.getRemainDays();
            if (!TextUtils.isEmpty(str)) {
                int len = str.length();
                SpannableStringBuilder sb = new SpannableStringBuilder(data.getRemainDays() + "天");
                sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), len, len+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                remainDaysTextView.setText(sb);
            }

            // Statuses 0 and 3 hide the confirm button and show a tip: the fixed applying text for
            // 0 and the server's fail reason for 3. Status 1 shows the approved tip and the
            // button. Status 5 shows the in-loan text without changing the button's visibility.
            // Any other status hides both.
            if (data.getStatus() == 0 || data.getStatus() == 3) {
                // 不显示确认放款
                confirmBtn.setVisibility(View.GONE);
                applyResultTextView.setVisibility(View.VISIBLE);
                if (data.getStatus() == 0) {
                    applyResultTextView.setText(R.string.rent_applying_tip);
                } else {
                    applyResultTextView.setText(data.getFailReason());
                }
            } else if (data.getStatus() == 1) {
                applyResultTextView.setVisibility(View.VISIBLE);
                applyResultTextView.setText(R.string.rent_apply_ok_tip);
                confirmBtn.setVisibility(View.VISIBLE);
            } else if (data.getStatus() == 5) {
                applyResultTextView.setVisibility(View.VISIBLE);
                applyResultTextView.setText(R.string.in_the_load);
            } else {
                // 不显示确认放款
                confirmBtn.setVisibility(View.GONE);
                applyResultTextView.setVisibility(View.GONE);
            }

            if (data.getPayList() != null && data.getPayList().size() > 0) {
                repaymentView.setVisibility(View.VISIBLE);
                mAdapter.setData(data.getPayList());
                // The adapter prepends a header row, so the count is one more than the pay list: 4
                // periods give 5 rows, and updateListHeight sets 41*5+25 = 230 dp.
                updateListHeight(mAdapter.getCount());
            } else {
                repaymentView.setVisibility(View.GONE);
            }

            // The contract section is only switched to visible here; with no images its visibility
            // stays as the layout or an earlier call left it.
            if(data.getContactImgList() != null && data.getContactImgList().size() > 0) {
                contractView.setVisibility(View.VISIBLE);
                contractGridAdapter.setDataList(data.getContactImgList());
            }
        }
    }

    @Override
    public void updateRequestUI() {
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        super.dismissLoadingView();
    }

    @Override
    public void updateConfirmLoadSuccess() {
        applyResultTextView.setVisibility(View.VISIBLE);
        applyResultTextView.setText(R.string.in_the_load);
        confirmBtn.setVisibility(View.GONE);
    }

    @Override
    public void showProgressDialog() {
        showLoadingView();
    }

    @Override
    public void dismissProgressDialog() {
        // Calls both base-class dismiss methods, so whichever loading indicator is up gets closed.
        dismissLoading();
        dismissLoadingView();
    }

    @Override
    public void changeSystemBar() {
        // 6.0 以上修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 通过代码方式设置状态栏颜色为白色
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            // 设置状态栏字体颜色黑色
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }

    /**
     * Sets the list height from the row count: 41 dp per row plus 25 dp, converted to pixels. For
     * example, 3 rows give 148 dp.
     */
    private void updateListHeight(int itemCnt) {
        int itemHeight = 41;
        int margin = 25;
        int totalHeight = HDScreenUtil.dipToPixel(itemHeight * itemCnt + margin);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override public void onBack() {
        // UiListener back callback; it closes the screen the same way as the back click.
        finish();
    }

    /**
     * No top bar commands are handled on this screen.
     */
    @Override public void onCommand(int command) {

    }

    /**
     * Repayment table adapter. Row 0 is always a header built from string resources with status 2,
     * followed by the server's pay periods in their given order.
     */
    private class RepaymentAdapter extends BaseAdapter {

        private List<HDRentHouseDetailBean.PayPeriodBean> mDataList = new ArrayList<HDRentHouseDetailBean.PayPeriodBean>();

        private void setData(List<HDRentHouseDetailBean.PayPeriodBean> dataList) {
            // A null list is ignored: the current rows are kept and no refresh happens.
            if(dataList!=null) {
                mDataList.clear();
                HDRentHouseDetailBean.PayPeriodBean bean = new HDRentHouseDetailBean.PayPeriodBean();
                bean.setPeriod(getString(R.string.title_repayment_1));
                bean.setMoney(getString(R.string.title_repayment_2));
                // Status 2 marks the header row, so RepaymentViewHolder gives it a different
                // background from paid (1) and other rows.
                bean.setStatus(2);
                mDataList.add(bean);
                mDataList.addAll(dataList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RepaymentViewHolder holder;
            if(convertView == null){
                // The holder is kept in the view's tag, so a recycled convertView skips the
                // inflate and the findViewById lookups.
                convertView = getLayoutInflater().inflate(R.layout.item_repayment, null);
                holder = new RepaymentViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (RepaymentViewHolder) convertView.getTag();
            }

            holder.update(getItem(position));
            return convertView;
        }

        private class RepaymentViewHolder {
            public TextView periodTextView;
            public TextView amountTextView;
            public View bgView;

            public RepaymentViewHolder(View rootView) {
                bgView = rootView.findViewById(R.id.layout_bg);
                periodTextView = (TextView) rootView.findViewById(R.id.textview_period);
                amountTextView = (TextView) rootView.findViewById(R.id.textview_money);
            }

            public void update(Object object) {
                if (object != null) {
                    HDRentHouseDetailBean.PayPeriodBean bean = (HDRentHouseDetailBean.PayPeriodBean) object;
                    // The background is set on every bind because a recycled row still carries the
                    // color from its previous position.
                    if (bean.getStatus() == 2) {
                        //  表头
                        bgView.setBackgroundColor(getResources().getColor(R.color.color_bc9c5d));
                    } else if (bean.getStatus() == 1) {
                        // 已还款
                        bgView.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                    } else {
                        // 未还款
                        bgView.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    periodTextView.setText(bean.getPeriod());
                    amountTextView.setText(bean.getMoney());
                }
            }
        }

    }
}
