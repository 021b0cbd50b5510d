/*
 * A settings screen that shows the user's avatar, account phone number and real-name status, with
 * rows for customer service and "about us" and a logout button. It implements
 * HDSettingMission.SettingUIAdapter: a mission object supplies an HDSettingEntryListener through
 * setListener, receives taps and lifecycle events from here, and pushes data back through
 * updateUI, updateUIFromCache and updateAppVersionPrompt. initControl fills an HDSettingHolder
 * with the header views, and both update methods feed it through setModel. initObserver attaches
 * click handlers to views assigned in initControl, so initControl must run first.
 */
package com.alrebex.eif.userInterface.activity.modules.personal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.privatedb.bean.SettingBean;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.business.missions.setting.HDSettingMission;
import com.alrebex.eif.models.base.personal.HDPersonInfoSettingBean;
import com.alrebex.eif.userInterface.activity.modules.homePage.controls.SubItemRowView;
import com.alrebex.eif.userInterface.activity.modules.viewholder.HDSettingHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HDSettingEntryActivity extends HDGeneralBizActivity implements HDSettingMission.SettingUIAdapter, View.OnClickListener {
    private View layout_back;
    private Button btnExit;
    private SubItemRowView rowViewAboutUs, contactPhoneView;
    /**
     * Holds the avatar, account and name views of the header. It is null until initControl runs,
     * and the update methods skip drawing while it is null.
     */
    private HDSettingHolder holder;

    private HDSettingEntryListener settingListener;

    @Override
    public void initIntent() {
        super.initIntent();
    }

    @Override
    public void initControl() {
        setContentView(R.layout.activity_setting_entry);
        holder = new HDSettingHolder();
        holder.view_user_photo = ((SimpleDraweeView) findViewById(R.id.view_user_photo));
        holder.textView_userAccount = (TextView) findViewById(R.id.textView_userAccount);
        holder.textView_userName = (TextView) findViewById(R.id.textView_userName);
        layout_back = findViewById(R.id.layout_back);
        btnExit = (Button) findViewById(R.id.button_exit);
        rowViewAboutUs = (SubItemRowView) findViewById(R.id.layout_setting_about_us);
        // The about row's right-hand description starts hidden and is shown only when
        // updateAppVersionPrompt reports that a prompt is needed.
        rowViewAboutUs.setRightDescVisibility(View.GONE);
        contactPhoneView = (SubItemRowView) findViewById(R.id.layout_setting_service);
    }

    @Override
    public boolean linkInResume() {
        return false;
    }

    @Override
    public void initObserver() {
        layout_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackBtnPressed();

            }
        });

        // This activity is registered as the click handler for these three views; onClick tells
        // them apart by view id.
        contactPhoneView.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        rowViewAboutUs.setOnClickListener(this);
    }

    @Override
    public void onBackBtnPressed() {
        // The listener hears onBack before the activity finishes.
        if (settingListener != null) {
            settingListener.onBack();
        }

        finish();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every tap routed here is ignored.
        if (settingListener != null) {
            switch (view.getId()) {
                case R.id.layout_user:
                    settingListener.onSkipUserPressed();
                    break;
                case R.id.layout_setting_pwd_manager:
                    settingListener.onSkipPwdManagerPressed();
                    break;
                case R.id.layout_setting_service:
                    // This passes whatever text the service row currently shows as its
                    // description.
                    settingListener.onContactClick(contactPhoneView.getSubItemDesc());
                    break;
                case R.id.layout_setting_about_us:
                    settingListener.onSkipaboutPressed();
                    break;
                case R.id.button_exit:
                    settingListener.onExitPressed();
                    break;
            }
        }
    }

    @Override
    public void setListener(HDSettingEntryListener mHDSettingEntryListener) {
        this.settingListener = mHDSettingEntryListener;
    }

    @Override
    public void updateUI(HDPersonInfoSettingBean personSettingBean) {
        // Defaults: an empty avatar URI and account, and the "not real-named" label, which stays
        // unless the bean reports a real-name status.
        String photoUri = "";
        String userAccount = "";
        boolean hasRealName = false;
        String realName = "未实名";
        photoUri = personSettingBean.getPortraitUrl();
        // The phone number becomes the account if the certification level is at least 1 or the
        // number is non-empty. For example, level 0 with an empty number leaves the account as "".
        if (personSettingBean.getCertificatedLevel() >= 1 || !TextUtils.isEmpty(personSettingBean.getPhoneNumber())) {
            userAccount = personSettingBean.getPhoneNumber();
        }
        // Any non-zero status replaces the default label with the real name, or with "" when no
        // name is stored. hasRealName, however, is set only for status 1. For example, status 2
        // with the name "Li" shows "Li" but passes hasRealName as false.
        if (personSettingBean.getIsRealName() != 0) {
            if (!TextUtils.isEmpty(personSettingBean.getRealName())) {
                realName = personSettingBean.getRealName();
            } else {
                realName = "";
            }

        }
        if (personSettingBean.getIsRealName() == 1) {
            hasRealName = true;
        }
        if (holder != null) {
            holder.setModel(photoUri, userAccount, realName, hasRealName);
        }
    }

    @Override
    public void updateUIFromCache(SettingBean settingBean) {
        String photoUri = "";
        String userAccount = "";
        boolean hasRealName = false;
        String realName = "未实名";
        if (settingBean != null) {
            if (settingBean.getIsRealName() != 0) {
                if (settingBean.getRealName() != null && !settingBean.getRealName().equalsIgnoreCase("null")) {
                    realName = settingBean.getRealName();
                } else {
                    realName = "";
                }
            }
            photoUri = (settingBean.getPortraitUrl() == null ? "" : settingBean.getPortraitUrl());
            userAccount = (settingBean.getPhoneNumber() == null ? "" : settingBean.getPhoneNumber());
            if (settingBean.getIsRealName() == 1) {
                hasRealName = true;
            } else {
                hasRealName = false;
            }
        } else {
            UserBean user = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
            if (user != null) {
                userAccount = (user.getPhoneNumber() == null ? "" : user.getPhoneNumber());
                // For the user, the name is shown when the user has a real name or the
                // certification level is 2 or more.
                if (user.getHasRealName() || user.getCertificatedLevel() >= 2) {
                    if (user.getRealName() != null && !user.getRealName().equalsIgnoreCase("null")) {
                        realName = user.getRealName();
                    } else {
                        realName = "";
                    }
                }
                String uri = (user.getAvatarURL() == null ? "" : user.getAvatarURL());
                if (!uri.equals(photoUri)) {
                    photoUri = uri;
                }
                // hasRealName comes straight from the user's flag, so a user shown by name only
                // because of certification level 2 still gets false.
                hasRealName = user.getHasRealName();
            }
        }
        if (holder != null) {
            holder.setModel(photoUri, userAccount, realName, hasRealName);
        }
    }


    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is forwarded so the listener can refresh the screen.
        if (settingListener != null) {
            settingListener.onResume();
        }
    }

    @Override
    protected void onActivityDestroyed() {
        super.onActivityDestroyed();
        // The listener also hears onBack when the activity is torn down, in addition to the call
        // from onBackBtnPressed.
        if (settingListener != null) {
            settingListener.onBack();
        }
    }

    @Override
    public void updateAppVersionPrompt(boolean needPrompt, String newVersion, String updateDescription) {
        // Only needPrompt is consulted. It shows or hides the right-hand description of the about
        // row.
        if (needPrompt) {
            rowViewAboutUs.setRightDescVisibility(View.VISIBLE);
        } else {
            rowViewAboutUs.setRightDescVisibility(View.GONE);
        }

    }
}
