/*
 * Hosts the clean, maintain and carry service forms as three tabs that share the layout_content
 * container. The starting tab comes from the intent's serviceIndex extra, defaulting to
 * INDEX_CLEAN, and it also picks the title, which is set only once. Each onResume redraws the tab
 * stored in curServiceIndex, and tab clicks update that field before switching. Both paths select
 * one tab text and place its fragment in the container. Fragments are created on first use and
 * then reused.
 */
package com.alrebex.eif.userInterface.activity.modules.service;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.userInterface.activity.modules.service.carry.HDCarryFragment;
import com.alrebex.eif.userInterface.activity.modules.service.fragment.clean.HDCleanFragment;
import com.alrebex.eif.userInterface.activity.modules.service.maintain.HDMaintainFragment;
import com.alrebex.rooban.tools.test.HDAssert;

/**
 * @description 服务页
 *
 */

public class HDServiceActivity extends HDBaseMvpViewStateActivity<HDServiceViewInterface, HDServicePresenter, HDServiceViewState>
        implements HDServiceViewInterface, View.OnClickListener {

    /**
     * These are the tab indexes; callers pass one of them as the serviceIndex intent extra.
     */
    public static final int INDEX_CLEAN = 0;
    public static final int INDEX_MAINTAIN = 1;
    public static final int INDEX_CARRY = 2;

    private HDTopBar topBar;
    private TextView cleanTextView;
    private TextView maintainTextView;
    private TextView carryTextView;

    private HDCleanFragment cleanFragment;
    private HDMaintainFragment maintainFragment;
    private HDCarryFragment carryFragment;

    /**
     * Index of the tab on screen. Any value other than the three constants leaves the title unset
     * and reaches the assertion in show().
     */
    private int curServiceIndex = INDEX_CLEAN;

    @Override
    @NonNull
    public HDServicePresenter createPresenter() {
        return new HDServicePresenter();
    }

    @NonNull
    @Override
    public HDServiceViewState createViewState() {
        return new HDServiceViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setContentView(R.layout.activity_service);
        // This is read before initControl, which uses it to choose the title. Example: an extra of
        // 2 gives the carry title, and onResume then shows the carry form.
        curServiceIndex = this.getIntent().getIntExtra("serviceIndex", curServiceIndex);
        initControl();
    }

    @Override
    public void changeSystemBar() {
        // On API 23 (M) and later, the system bar is colored white and switched to light mode
        // through SystemBarSkinUtil. Older versions keep the base handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        show();
    }

    private void initControl() {
        topBar = (HDTopBar) findViewById(R.id.layout_title);
        topBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnPressed();
            }
        });

        // Only the starting index sets the title; later tab switches leave it as it is.
        if(curServiceIndex == INDEX_CLEAN){
            topBar.setTitle(getString(R.string.service_clean));
        } else if(curServiceIndex == INDEX_CARRY){
            topBar.setTitle(getString(R.string.service_carry));
        } else if(curServiceIndex == INDEX_MAINTAIN){
            topBar.setTitle(getString(R.string.service_maintain));
        }

        cleanTextView = (TextView) findViewById(R.id.textView_clean);
        cleanTextView.setOnClickListener(this);
        maintainTextView = (TextView) findViewById(R.id.textview_maintain);
        maintainTextView.setOnClickListener(this);
        carryTextView = (TextView) findViewById(R.id.textview_carry);
        carryTextView.setOnClickListener(this);
    }

    /**
     * show is called from onResume, so the views found in initControl already exist and the
     * current tab is redrawn on every return to the screen.
     */
    private void show() {
        switch (curServiceIndex) {
            case INDEX_CLEAN:
                showClean();
                break;

            case INDEX_MAINTAIN:
                showMaintain();
                break;

            case INDEX_CARRY:
                showCarry();
                break;

            default:
                // Reports an index outside the three constants, with the value in the message;
                // this branch shows no fragment.
                HDAssert.assertTrue("status error " + curServiceIndex, false);
                break;
        }
    }

    private void showClean() {
        // Clearing all three selections first leaves exactly one tab selected.
        resetSubTab();
        cleanTextView.setSelected(true);
        showInLayout(R.id.layout_content, getCleanFragment());
    }

    private void showCarry() {
        resetSubTab();
        carryTextView.setSelected(true);
        showInLayout(R.id.layout_content, getCarryFragment());
    }

    private void showMaintain() {
        resetSubTab();
        maintainTextView.setSelected(true);
        showInLayout(R.id.layout_content, getMaintainFragment());
    }

    private HDCleanFragment getCleanFragment() {
        // The fragment is created on first use only, and the same instance is returned on every
        // later switch to this tab.
        if (cleanFragment == null) {
            cleanFragment = new HDCleanFragment();
        }

        return cleanFragment;
    }

    private HDMaintainFragment getMaintainFragment() {
        // Same pattern as the clean tab: one maintain fragment is created once and reused.
        if (maintainFragment == null) {
            maintainFragment = new HDMaintainFragment();
        }

        return maintainFragment;
    }

    private HDCarryFragment getCarryFragment() {
        // Same pattern: one carry fragment is created once and reused.
        if (carryFragment == null) {
            carryFragment = new HDCarryFragment();
        }

        return carryFragment;
    }

    private void resetSubTab() {
        cleanTextView.setSelected(false);
        maintainTextView.setSelected(false);
        carryTextView.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // layout_title is the top bar; a click that reaches here goes back just as the bar's
            // own back listener does.
            case R.id.layout_title: {
                onBackBtnPressed();
                break;
            }
            // Tab clicks update curServiceIndex, so the next onResume shows the chosen tab again.
            case R.id.textView_clean: {
                curServiceIndex = INDEX_CLEAN;
                showClean();
                break;
            }
            case R.id.textview_maintain: {
                curServiceIndex = INDEX_MAINTAIN;
                showMaintain();
                break;
            }
            case R.id.textview_carry: {
                curServiceIndex = INDEX_CARRY;
                showCarry();
                break;
            }
            default:

        }
    }

}
