/*
 * Pager adapter for rental-house summaries; it builds a fresh page per position, showing an image,
 * the monthly rent and the name. The list held here drives both getCount and instantiateItem.
 * Replacing it through setProductList triggers notifyDataSetChanged, and because getItemPosition
 * returns POSITION_NONE, the pager then discards and rebuilds every page. Pages are half width
 * unless there is only one.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.viewpager.HDPagerAdapter;
import com.alrebex.eif.models.base.home.HDRentHouseDigestInfo;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseViewHolder;
import com.alrebex.rooban.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HDRentDigestAdapter extends HDPagerAdapter {


    List<HDRentHouseDigestInfo> productList = new ArrayList<HDRentHouseDigestInfo>();

    @Override
    public int getCount() {
        return productList.size();
    }

    public void setProductList(List<HDRentHouseDigestInfo> productList) {
        // The identity check skips a refresh when the same list object is passed again, so changes
        // made in place inside that list do not redraw. A null list becomes an empty one, so
        // getCount returns 0.
        if (productList != this.productList) {
            this.productList = productList == null ? new ArrayList<HDRentHouseDigestInfo>() : productList;
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a new holder with no recycling. The returned page view is itself the key
        // object, which is why isViewFromObject compares by identity.
        ViewHolder viewHolder = new ViewHolder();
        View view = viewHolder.buildView(R.layout.layout_renthouse_digest, container.getContext());
        viewHolder.bindData(productList.get(position));
        viewHolder.position = position;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // A single summary fills the whole width; with two or more, each page takes half, so two
        // are visible side by side.
        return getCount() == 1  ? 1 : 0.5F;
    }


    public static class ViewHolder extends HDBaseViewHolder<HDRentHouseDigestInfo> {

        private SimpleDraweeView imgView;
        private TextView rentMoneyTextView, rentHouseNameTextView;
        private HDRentHouseDigestInfo rentHouseDigestInfo;
        int position;

        @Override
        public void bindData(HDRentHouseDigestInfo hdHomePageProductBean) {
            rentHouseDigestInfo = hdHomePageProductBean;
            // The placeholder house drawable shows until the image at imageURL loads.
            ImageLoader.with(imgView.getContext()).placeHolder(R.drawable.ic_house_1)
                    .url(hdHomePageProductBean.imageURL).into(imgView);
            // For example, rentMoney 3000 becomes "¥3000元/月".
            rentMoneyTextView.setText("¥" + rentHouseDigestInfo.rentMoney + "元/月");
            rentHouseNameTextView.setText(rentHouseDigestInfo.name);

        }

        @Override
        public void onViewCreated(View view, Context context) {
            imgView = (SimpleDraweeView) view.findViewById(R.id.imgv_bg);
            rentMoneyTextView = (TextView) view.findViewById(R.id.textview_rent_money);
            rentHouseNameTextView = (TextView) view.findViewById(R.id.textview_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
