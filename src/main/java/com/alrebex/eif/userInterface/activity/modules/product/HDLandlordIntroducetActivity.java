/*
 * A fixed introduction page for landlords. It inflates a static layout, registers itself as the
 * base activity's UiListener, and closes when the top bar's back arrow is tapped or when onBack
 * arrives. On API 23 and above it paints the status bar white with dark icons; on older versions
 * the base class styling applies.
 */
package com.alrebex.eif.userInterface.activity.modules.product;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralActivity;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

/**
 * 房东介绍页面
 */

public class HDLandlordIntroducetActivity extends HDGeneralActivity implements View.OnClickListener, BaseActivity.UiListener {
    private HDTopBar topBar;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 加载页面
        setContentView(R.layout.activity_landlord_introduce);

        // Registers this activity so the base class's onBack and onCommand calls land here.
        // onCommand ignores every command type.
        setUiListener(this);

        topBar = (HDTopBar)findViewById(R.id.layout_title);
        topBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 设置状态栏
     */
    @Override
    public void changeSystemBar() {
        // Dark status-bar icons are available only from API 23, so the white bar is paired with
        // light mode only there. A white bar on older versions would leave white icons unreadable.
        if (Build.VERSION.SDK_INT >= 23) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCommand(int commandType) {

    }
}
