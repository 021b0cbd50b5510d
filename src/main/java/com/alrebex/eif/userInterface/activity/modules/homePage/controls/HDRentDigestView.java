/*
 * Horizontal pager set up in its constructor with centred positioning, a 10 dp gap between pages
 * and its own rental-summary adapter. setProductList hands data straight to that adapter, which
 * decides whether to refresh.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.alrebex.center.userInterface.control.viewpager.HDViewPager;
import com.alrebex.eif.models.base.home.HDRentHouseDigestInfo;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

import java.util.List;

public class HDRentDigestView extends HDViewPager {

    HDRentDigestAdapter adapter;

    /**
     * This is the only constructor, so the view can be created only with an attribute set, as
     * during layout inflation.
     */
    public HDRentDigestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPositionType(HDViewPager.PositionType.CENTER);
        adapter = new HDRentDigestAdapter();
        setPageMargin(HDScreenUtil.dipToPixel(10));
        setAdapter(adapter);

    }


    public void setProductList(List<HDRentHouseDigestInfo> productList) {
        adapter.setProductList(productList);
    }
}
