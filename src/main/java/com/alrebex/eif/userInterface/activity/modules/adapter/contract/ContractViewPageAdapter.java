package com.alrebex.eif.userInterface.activity.modules.adapter.contract;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alrebex.eif.userInterface.controls.camera.HDDoubleTapGestureListener;
import com.alrebex.eif.userInterface.controls.camera.HDZoomableDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同/图片浏览：每页一张按 URL 加载的图片，可双指或双击缩放（HDZoomableDraweeView）。Used in a
 * HackyViewPager, which tolerates the pinch events a pager would otherwise choke on.
 */
public class ContractViewPageAdapter extends PagerAdapter {

    private final List<String> imageUrls = new ArrayList<>();

    /**
     * Replaces all pages; null shows none.
     */
    public void setData(List<String> urls) {
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HDZoomableDraweeView draweeView = new HDZoomableDraweeView(container.getContext());
        draweeView.setAllowTouchInterceptionWhileZoomed(true);
        draweeView.setIsLongpressEnabled(false);
        draweeView.setTapListener(new HDDoubleTapGestureListener(draweeView));
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(imageUrls.get(position))
                .build());
        container.addView(draweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return draweeView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt after setData, since the URL at a position may have changed.
        return POSITION_NONE;
    }
}
