/*
 * Hosts the home page's three tabs as fragments in one content area and connects them to
 * HDMainPresenter through the HDMainViewInterface callbacks. initControl inflates the layout and
 * registers each bottom-tab text view in an HDHomeStateList with its page number and skin keys. It
 * then registers that list with Skin, and initEvent routes tab clicks to the presenter. On every
 * resume the presenter shows its current tab by calling showHomeTab, showDiscoverTab or
 * showPersonalTab. Each of these puts its lazily created fragment into the content area and moves
 * the tab highlight, and because fragments are cached in fields, switching tabs reuses the same
 * instances.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.Skin;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.userInterface.activity.modules.homePage.fragment.discover.HDDiscoverFragment;
import com.alrebex.eif.userInterface.activity.modules.homePage.fragment.home.HDHomeFragment;
import com.alrebex.eif.userInterface.activity.modules.homePage.fragment.personal.HDPersonalFragment;

/**
 * 显示页面的Activity.
 */

public class HDMainPageShowActivity extends HDBaseMvpViewStateActivity<HDMainViewInterface, HDMainPresenter, HDMainViewState>
        implements HDMainViewInterface {

    private LinearLayout group_tab;
    private RelativeLayout rootLayout;
    private View content;

    private HDHomeFragment mHomeFragment;
    private HDDiscoverFragment mDiscoverFragment;
    private HDPersonalFragment mPersonalFragment;

    private HDHomeStateList stateList;


    @NonNull
    @Override
    public HDMainPresenter createPresenter() {
        return new HDMainPresenter();
    }


    @NonNull
    @Override
    public HDMainViewState createViewState() {
        return new HDMainViewState();
    }


    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initEvent sets the listener on the stateList that initControl creates, so this order
        // must stay.
        initControl();
        initEvent();

    }

    private void initControl() {
        setContentView(R.layout.activity_main_page_show);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_home_page_show_root);
        group_tab = (LinearLayout) findViewById(R.id.group_tab);
        content = findViewById(R.id.layout_content);

        stateList = new HDHomeStateList(this);
        // These page numbers must match the presenter's switchTab cases, and PAGENUMBER_ASSETS is
        // tied to the person button. Each string is a skin key: the label, then the selected
        // drawable, then the unselected drawable.
        stateList.addState(HDMainPresenter.PAGENUMBER_HOME,
                "100", (TextView) group_tab.findViewById(R.id.button_home),
                "11", "12");
        stateList.addState(HDMainPresenter.PAGENUMBER_ASSETS,
                "104", (TextView) group_tab.findViewById(R.id.button_person),
                "19", "20");
        stateList.addState(HDMainPresenter.PAGENUMBER_DISCOVER,
                "103", (TextView) group_tab.findViewById(R.id.button_discover),
                "17", "18");
        // All tabs start unselected; one is highlighted only once the presenter shows a tab in
        // onResume.
        stateList.init();
        Skin.getInstance().register(stateList);

        Skin.getInstance().setBackground("2", group_tab);
        setOnlyOneFragment(true);
    }

    private void initEvent() {
        stateList.listener = new HDHomeStateList.OnSwitchListener() {
            @Override
            public void onSwitch(int flag) {
                // switchTab already calls changeState through the show*Tab callback when a view is
                // attached, so this second call reselects the same state. When no view is
                // attached, this is the only call that moves the highlight.
                getPresenter().switchTab(flag);
                stateList.changeState(flag);

            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's curTab is replayed on each resume, so the last restored or clicked tab
        // comes back. notifyHomeStarted then posts the home-started signal.
        getPresenter().showTab();
        getPresenter().notifyHomeStarted();
    }

    /**
     * 恢复标签
     *
     * @param jumpTab
     */
    @Override
    public void restoreTab(int jumpTab) {
        // HDMainViewState.apply calls this, but it only updates the presenter's curTab. The tab
        // actually appears at the next showTab in onResume.
        getPresenter().restoreTab(jumpTab);
    }

    @Override
    public void showHomeTab(int tab) {
        showInLayout(R.id.layout_content, getHomeFragment());
        stateList.changeState(tab);

    }

    @Override
    public void showDiscoverTab(int tab) {
        showInLayout(R.id.layout_content, getDiscoverFragment());
        stateList.changeState(tab);
    }

    @Override
    public void showPersonalTab(int tab) {
        showInLayout(R.id.layout_content, getPersonalFragment());
        stateList.changeState(tab);
        // The personal fragment is also notified through onSwitch each time its tab is shown.
        getPersonalFragment().onSwitch();
    }


    private HDHomeFragment getHomeFragment() {
        if (mHomeFragment == null) {
            mHomeFragment = new HDHomeFragment();
        }
        return mHomeFragment;
    }

    private HDDiscoverFragment getDiscoverFragment() {
        if (mDiscoverFragment == null) {
            mDiscoverFragment = new HDDiscoverFragment();
        }
        return mDiscoverFragment;
    }

    private HDPersonalFragment getPersonalFragment() {
        if (mPersonalFragment == null) {
            mPersonalFragment = new HDPersonalFragment();
        }
        return mPersonalFragment;
    }


    @Override
    public void changeActivityStatus(int res) {
        // On Android M and later the status bar takes the given colour resource and is switched to
        // light mode. Older versions call changeSystemBar and ignore res.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(this.getWindow(), getResources().getColor(res));
            SystemBarSkinUtil.statusBarLightMode(this.getWindow());
        } else {
            changeSystemBar();
        }
    }
}
