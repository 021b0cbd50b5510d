/*
 * Lets the user pick a bank from a list that HDChooseBankCardPresenter fetches. Tapping a row
 * stores that bank as the selection in HDBankCardManager and closes the screen; the back button
 * only closes it. The list arrives through updateUI, which puts main banks first and passes the
 * current selection's bank number to the adapter.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpActivity;
import com.alrebex.eif.net.models.backcard.HDNetBankBean;
import com.alrebex.eif.userInterface.activity.modules.adapter.bankcard.HDChooseBankCardAdapter;
import com.alrebex.eif.userInterface.models.personal.HDBankCardPhLogoUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡界面
 */
public class HDChooseBankCardActivity extends HDBaseMvpActivity<HDChooseBankCardtViewInterface, HDChooseBankCardPresenter>
        implements HDChooseBankCardtViewInterface {

    private ListView listView_bankCard;
    private HDChooseBankCardAdapter adapter;
    private List<HDBankCardPhLogoUIBean> list;

    @NonNull
    @Override
    public HDChooseBankCardPresenter createPresenter() {
        return new HDChooseBankCardPresenter();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_choose_bank_card);
        initControl();
        // initControl must run first, because initObserver attaches listeners to listView_bankCard
        // and then starts the fetch.
        initObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        listView_bankCard.setAdapter(adapter);
    }

    public void initControl() {
        adapter = new HDChooseBankCardAdapter(this);
        listView_bankCard = (ListView) findViewById(R.id.listView_bankCard);

    }

    public void initObserver() {
        listView_bankCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list, which is the reordered list set in
                // updateUI, so the bean that is stored matches the row that was shown. The cast
                // expects the adapter to hold HDNetBankBean items.
                getPresenter().onBankCardItemClicked((HDNetBankBean) adapter.getList().get(position));
            }
        });

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onBack();
            }
        });

        // The fetch starts here once per creation, after the click listeners are in place.
        getPresenter().getBankList();
    }

    /**
     * 更新ui
     *
     * @param listData 显示的银行卡列表
     */
    @Override
    public void updateUI(ArrayList<HDNetBankBean> listData, String bankNo) {
        // Two lists keep each group in its original order: banks whose getIsMain() is 1 go first
        // and all others follow. For example, [A(0), B(1), C(0), D(1)] becomes [B, D, A, C].
        ArrayList<HDNetBankBean> netBankBeanList = new ArrayList<>();
        ArrayList<HDNetBankBean> netBankBeans = new ArrayList<>();

        // 主要银行排在前面
        for (HDNetBankBean mHDNetBankBean : listData) {
            if (mHDNetBankBean.getIsMain() == 1) {
                netBankBeanList.add(mHDNetBankBean);
                continue;
            }
            netBankBeans.add(mHDNetBankBean);
        }
        netBankBeanList.addAll(netBankBeans);
        adapter.setList(netBankBeanList, bankNo);
        // Redraws the rows after setList has replaced the adapter's data.
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示加载进度条
     */
    @Override
    public void showProgressDialog() {
        showLoadingView();
    }

    /**
     * 消失加载进度条
     */
    @Override
    public void dismissProgressDialog() {
        dismissLoadingView();
    }

    @Override
    public void finishActivity() {
        finish();
    }

}
