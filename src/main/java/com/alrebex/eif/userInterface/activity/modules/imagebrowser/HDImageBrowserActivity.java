/*
 * Shows a list of images in a swipeable pager, with a title counter such as "title (n/total)". The
 * static startActivity packs an HDImageBrowserParam into the Intent, and onActivityCreated reads
 * it back. initControl then builds the pager and adapter, and init fills in the URL list and jumps
 * to the start index, in that order. Each page selection rewrites the title through updateTitle.
 * The back arrow and onBack both close the screen.
 */
package com.alrebex.eif.userInterface.activity.modules.imagebrowser;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.userInterface.activity.modules.adapter.contract.ContractViewPageAdapter;
import com.alrebex.rooban.userInterface.activity.BaseActivity;
import com.alrebex.rooban.userInterface.view.HackyViewPager;

public class HDImageBrowserActivity extends HDGeneralActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, BaseActivity.UiListener {
    /**
     * Extra key shared by startActivity and onActivityCreated; both sides must use the same string
     * or getParcelableExtra returns null.
     */
    private static final String KEY_IMAGE_BROWSER = "hdImageBrowserParam";
    private HDImageBrowserParam imageBrowserParam;
    private HackyViewPager viewPager;
    private ContractViewPageAdapter pageAdapter;

    /**
     * The parameter travels as a Parcelable extra, so the receiving side rebuilds it through
     * HDImageBrowserParam's CREATOR.
     */
    public static void startActivity(Context mContext, HDImageBrowserParam imageBrowserParam) {
        Intent intent = new Intent(mContext, HDImageBrowserActivity.class);
        intent.putExtra(KEY_IMAGE_BROWSER, imageBrowserParam);
        mContext.startActivity(intent);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getIntent() != null) {
            imageBrowserParam = getIntent().getParcelableExtra(KEY_IMAGE_BROWSER);
        }
        // The layout must be set before initControl, because findViewById there looks up
        // view_pager inside it.
        setContentView(R.layout.activity_image_browser);
        initControl();
        // init must follow initControl, since it fills pageAdapter and moves viewPager, and both
        // are created there.
        init();
    }


    private void initControl() {
        // Shows the counter for the start page up front rather than waiting for a page-change
        // callback; onPageSelected keeps it current afterwards.
        updateTitle(imageBrowserParam.getCurIndex());
        setBackClickListener(this);
        setUiListener(this);

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);

        pageAdapter = new ContractViewPageAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(this);

    }

    private void init() {
        if (imageBrowserParam != null) {
            // The URLs go in before setCurrentItem so the pager already has enough pages for the
            // start index.
            pageAdapter.setData(imageBrowserParam.getImageUrlList());
            viewPager.setCurrentItem(imageBrowserParam.getCurIndex());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }

    }


    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected boolean checkExclusion() {
        return false;
    }

    @Override
    public void onCommand(int commandType) {
    }

    @Override
    public void changeSystemBar() {
        // From API 23 (M) on, paints the system bar white and switches the status bar to light
        // mode; older versions keep the superclass behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());

        } else {
            super.changeSystemBar();
        }
    }

    @Override
    public boolean includeTopBar() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based, and updateTitle turns it into a 1-based counter.
        updateTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the pager so it gets no more page callbacks after teardown.
        viewPager.removeOnPageChangeListener(this);
    }

    /**
     * Builds the counter from a 0-based position and the list size; for example, pos 2 with 5 URLs
     * gives "title (3/5)". Does nothing when no parameter was received.
     */
    private void updateTitle(int pos) {
        if (imageBrowserParam != null) {
            int totalCnt = imageBrowserParam.getImageUrlList().size();
            setAppTitle(imageBrowserParam.getTitle() + " (" + (pos + 1) + "/" + totalCnt + ")");
        }
    }
}
