/*
 * Shows three tappable images for the clean, maintain and carry services and opens the service
 * screen with the index of the one tapped. Each image's minimum height is five-eighths of the
 * screen width. Each time the fragment resumes, it asks the hosting main-page activity to switch
 * its status colour to white. The presenter and view state it creates come from the sibling
 * classes, which add no behaviour.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.service.HDServiceActivity;
import com.alrebex.rooban.tools.screen.HDScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 发现Fragment
 */
public class HDDiscoverFragment extends HDBaseMvpViewStateFragment<HDDiscoverViewInterface, HDDiscoverPresenter, HDDiscoverViewState> implements HDDiscoverViewInterface,View.OnClickListener {

    private SimpleDraweeView cleanDrawView,maintainDrawView,carryDrawView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public HDDiscoverPresenter createPresenter() {
        return new HDDiscoverPresenter();
    }

    @NonNull
    @Override
    public HDDiscoverViewState createViewState() {
        return new HDDiscoverViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Multiplying before dividing keeps integer precision; for example, a 1080 px wide screen
        // gives 1080*5/8 = 675 px.
        int imgHeight = HDScreenUtil.getScreenWidth(getActivity())*5/8;
        // Each image gets the same minimum height and this fragment as its click listener, so
        // onClick below must handle all three ids.
        cleanDrawView = (SimpleDraweeView) view.findViewById(R.id.imgv_clean);
        cleanDrawView.setMinimumHeight(imgHeight);
        cleanDrawView.setOnClickListener(this);

        maintainDrawView = (SimpleDraweeView) view.findViewById(R.id.imgv_maintain);
        maintainDrawView.setMinimumHeight(imgHeight);
        maintainDrawView.setOnClickListener(this);

        carryDrawView = (SimpleDraweeView) view.findViewById(R.id.imgv_carry);
        carryDrawView.setMinimumHeight(imgHeight);
        carryDrawView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.imgv_clean:
                // The index 0, 1 or 2 passed under "serviceIndex" is the only thing telling the
                // service screen which image was tapped.
                gotoServiceActivity(0);
                break;
            case R.id.imgv_maintain:
                gotoServiceActivity(1);
                break;
            case R.id.imgv_carry:
                gotoServiceActivity(2);
                break;
        }
    }

    /**
     * Starts a new service activity for each tap, so repeated taps can start more than one.
     */
    private void gotoServiceActivity(int clickIndex){
        Intent intent = new Intent(getActivity(), HDServiceActivity.class);
        intent.putExtra("serviceIndex", clickIndex);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // HDMainPageShowActivity.
        HDMainPageShowActivity mainpageActivity = (HDMainPageShowActivity)getActivity();
        mainpageActivity.changeActivityStatus(R.color.white);
    }
}
