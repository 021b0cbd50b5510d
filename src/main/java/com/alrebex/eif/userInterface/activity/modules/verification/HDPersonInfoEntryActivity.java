package com.alrebex.eif.userInterface.activity.modules.verification;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.tools.HDMaskUtils;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;

/**
 * 个人信息：设置页用户行打开，显示当前账户的手机号（脱敏）、实名姓名和租客/房东认证状态。
 */
public class HDPersonInfoEntryActivity extends HDGeneralBizActivity {
    private TextView textView_phone;
    private TextView textView_realName;
    private TextView textView_renterStatus;
    private TextView textView_landlordStatus;

    @Override
    public void initControl() {
        setContentView(R.layout.activity_person_info_entry);
        textView_phone = (TextView) findViewById(R.id.textView_phone);
        textView_realName = (TextView) findViewById(R.id.textView_realName);
        textView_renterStatus = (TextView) findViewById(R.id.textView_renterStatus);
        textView_landlordStatus = (TextView) findViewById(R.id.textView_landlordStatus);
    }

    @Override
    public void initObserver() {
        ((HDTopBar) findViewById(R.id.layout_title)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean linkInResume() {
        return false;
    }

    /**
     * Read again on each resume, so a credit step finished meanwhile shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserBean user = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
        if (user == null) {
            return;
        }
        String phone = user.getPhoneNumber();
        textView_phone.setText(TextUtils.isEmpty(phone) ? "" : HDMaskUtils.getPhoneMask(phone));
        textView_realName.setText(HDAuthManager.getInstance().isRealName() ? user.getRealName() : getString(R.string.name_unlogin_tag));
        textView_renterStatus.setText(getStatusText(user.getRenterStatus()));
        textView_landlordStatus.setText(getStatusText(user.getLandloardStatus()));
    }

    private String getStatusText(Integer status) {
        String[] texts = getResources().getStringArray(R.array.person_info_credit_status);
        return (status != null && status >= 0 && status < texts.length) ? texts[status] : "";
    }
}
