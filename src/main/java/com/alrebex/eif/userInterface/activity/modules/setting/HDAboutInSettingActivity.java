package com.alrebex.eif.userInterface.activity.modules.setting;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.eif.business.missions.setting.HDSettingMission;

/**
 * 关于我们：HDSettingMission 通过 updateUI 给出当前版本；设置页传入的 "appNewVersionNo"（有新版本时）一并显示。
 */
public class HDAboutInSettingActivity extends HDGeneralBizActivity implements HDSettingMission.HDAboutAdapter {
    private TextView textView_version;
    private TextView textView_new_version;

    private HDSettingMission.HDAboutListener aboutListener;

    @Override
    public void initControl() {
        setContentView(R.layout.activity_about_in_setting);
        textView_version = (TextView) findViewById(R.id.textView_version);
        textView_new_version = (TextView) findViewById(R.id.textView_new_version);
        String newVersion = getIntent().getStringExtra("appNewVersionNo");
        if (!TextUtils.isEmpty(newVersion)) {
            textView_new_version.setText(getString(R.string.about_in_setting_new_version, newVersion));
            textView_new_version.setVisibility(View.VISIBLE);
        }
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
     * domainURL is not shown (the mission passes null).
     */
    @Override
    public void updateUI(String version, String domainURL) {
        textView_version.setText(version);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void setListener(HDSettingMission.HDAboutListener listener) {
        this.aboutListener = listener;
    }

    @Override
    protected void onActivityDestroyed() {
        super.onActivityDestroyed();
        if (aboutListener != null) {
            aboutListener.onUIExited();
        }
    }
}
