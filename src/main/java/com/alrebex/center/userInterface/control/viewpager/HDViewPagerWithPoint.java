/*
 * Provides a banner carousel: a pager with a row of indicator dots underneath, where each page is
 * inflated from an item layout and shows a banner image. initData hands a list to the private
 * adapter. For each page the adapter asks adapterListener for a view, and that view carries a
 * TopBannerViewPagerHolder as its tag to bind the data. Auto-scrolling posts one runnable through
 * HDRunnablePocket that advances the page by one, modulo the count. Every page selection moves the
 * dot and reposts the runnable. Window attach, detach, visibility and focus callbacks start or
 * stop the runnable, and a click reports the item under the indicator's current selection.
 */
package com.alrebex.center.userInterface.control.viewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrebex.center.R;
import com.alrebex.center.model.HDHomePageBannerBean;
import com.alrebex.center.tools.schema.HDSchema;
import com.alrebex.rooban.image.ImageLoader;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;
import com.alrebex.rooban.tools.view.HDViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HDViewPagerWithPoint extends RelativeLayout {

    private HDViewPager viewPager;
    private HDNavigationPointView pointIndication;
    private int defaultResId;
    private Drawable mDefaultImage;

    //顶部轮播时间
    private int animDuration = 5000;

    /**
     * 滚动runnable
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handleRunnable();
        }
    };


    private void startSroll() {
        startSroll(animDuration);
    }

    /**
     * Any pending post is removed first, so at most one runnable is queued. A new one is posted
     * only when the view is visible, holds more than one page and is attached to a window.
     */
    private void startSroll(int animDuration) {
        stopSroll();

        if (getVisibility() == VISIBLE && getCount() > 1 && getWindowToken() != null) {
            HDRunnablePocket.postDelayed(runnable, animDuration);
        }
    }

    /**
     * setPosition takes the value modulo the count, so the last page wraps to the first: with 3
     * pages, current 2 becomes 3 % 3 = 0.
     */
    private void handleRunnable() {
        /**
         * 设置新的position
         */
        setPosition(getPosition() + 1);
    }

    private void stopSroll() {
        HDRunnablePocket.removeCallbacks(runnable);
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Scrolling runs only while this view is visible and the middle-area check passes, so the
        // carousel stays stopped when only a part of it shows.
        if (visibility == VISIBLE
                //判断中间滚动区域是否显示，避免多重滚动轮播
                && HDViewUtils.isMiddleViewVisible(this, changedView)) {
            startSroll();
        } else {
            stopSroll();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSroll();

    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopSroll();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startSroll();
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        super.dispatchWindowFocusChanged(hasFocus);
        if (hasFocus && HDViewUtils.isMiddleViewVisible(this, getRootView())) {
            startSroll();
        } else {
            stopSroll();
        }
    }


    public HDViewPagerWithPoint(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    /**
     * getView calls holderView first, which stores the ImageView and sets this holder as the
     * root's tag. instantiateItem then reads that tag and calls setData.
     */
    public class TopBannerViewPagerHolder implements IViewHolder {

        protected ImageView image;

        @Override
        public void setData(int position, View root, int count, Object data) {

            if (data instanceof HDHomePageBannerBean) {
                TopBannerViewPagerHolder holder = (TopBannerViewPagerHolder) root.getTag();
                if (null != holder) {
                    //增加数据类型校验
                    HDHomePageBannerBean banner = (HDHomePageBannerBean) data;

                    // An image URL with an accepted suffix is loaded remotely, with the default
                    // drawable as placeholder. Otherwise the banner's local resource id is shown.
                    if (HDSchema.checkValidImageUrlSuffix(banner.getImageURL())) {
                        ImageLoader.with(image.getContext())
                                .placeHolder(mDefaultImage)
                                .url(banner.getImageURL())
                                .into(image);
                    } else {
                        image.setImageResource(banner.getImageResId());
                    }

                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        }

        @Override
        public View holderView(int position, View root, ViewGroup container) {
            image = (ImageView) root.findViewById(R.id.image);

            // Before binding, the placeholder is shown cropped. setData switches the image to
            // FIT_XY.
            if (null != mDefaultImage) {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageDrawable(mDefaultImage);
            } else {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // The root is added to the container here, so instantiateItem returns a view that is
            // already attached, and isViewFromObject matches it by identity.
            container.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            root.setTag(this);
            return root;
        }
    }

    private OnItemClick onItemClick;

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.horizontal_pager_with_point_layout, this);
        viewPager = (HDViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new HDPointPagerAdapter());
        pointIndication = (HDNavigationPointView) findViewById(R.id.pointIndication);
        viewPager.addOnPageChangeListener(new HDViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are 0-based and the indicator is 1-based. Restarting the timer
                // makes a manual swipe delay the next auto-advance by a full period.
                pointIndication.setSelect(position + 1);
                startSroll();
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        pointIndication.setSelect(1);

    }

    private AdapterListener adapterListener = new AdapterListener() {
        @Override
        public View getView(int position, int count, Object data, ViewGroup container) {
            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());

            View root = layoutInflater.inflate(R.layout.item_horizontal_pager_with_point_layout, null);
            IViewHolder iviewHolder = new TopBannerViewPagerHolder();
            iviewHolder.holderView(position, root, container);

            return root;
        }
    };

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * data must be non-null because its size is read directly. An empty list hides the whole
     * carousel. A single item hides the dots and does not start scrolling.
     */
    private void setData(List data) {
        ((HDPointPagerAdapter) viewPager.getAdapter()).setData(data);

        setVisibility(data.size() == 0 ? GONE : VISIBLE);

        if (data.size() <= 1) {
            pointIndication.setVisibility(GONE);
        } else {
            pointIndication.setVisibility(VISIBLE);
            pointIndication.setNumber(data.size());
            startSroll();
        }
    }


    /**
     * 设置当前position
     *
     * @param position
     */
    public void setPosition(int position) {
        // Skipping an empty adapter avoids a modulo by zero, which would throw
        // ArithmeticException.
        if (viewPager.getAdapter().getCount() > 0) {
            int item = position % viewPager.getAdapter().getCount();
            viewPager.setCurrentItem(item);
        }
    }


    /**
     * 设置指示器颜色
     *
     * @param normal
     * @param selected
     */
    public void setIndicationColor(int normal, int selected) {
        pointIndication.setColor(normal, selected);
    }


    /**
     * 获取当前position
     *
     * @return
     */
    public int getPosition() {
        return viewPager.getCurrentItem();
    }


    public void setPrivateHeight(int height) {
        // Only the layout params are changed; the height applies on the next layout pass.
        viewPager.getLayoutParams().height = height;
    }


    private class HDPointPagerAdapter extends HDPagerAdapter {

        //数据源
        private List data = new ArrayList();

        public void setData(List data) {
            // Null becomes an empty list so that getCount never fails.
            this.data = null != data ? data : new ArrayList();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 重置视图
         *
         * @param object
         * @return
         */
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager destroy and rebuild every page after
            // notifyDataSetChanged, so new data is always rebound.
            return POSITION_NONE;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Returns null when no listener is set. A click listener is attached only when the
            // view's tag holds a holder.
            View root = null;
            if (null != adapterListener) {
                root = adapterListener.getView(position, getCount(), getItemData(position), container);
                IViewHolder iviewHolder = (IViewHolder) root.getTag();
                if (null != iviewHolder) {
                    iviewHolder.setData(position, root, getCount(), getItemData(position));
                    root.setOnClickListener(itemClick);

                }

            }

            return root;
        }

        private Object getItemData(int position) {
            return data.get(position);
        }

    }

    //设置点击事件
    private final View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The item index comes from the indicator's selection minus one, not from the clicked
            // view; both follow onPageSelected.
            IViewHolder holder = (IViewHolder) v.getTag();
            if (null != holder && null != onItemClick) {
                onItemClick.onClick(v, ((HDPointPagerAdapter) viewPager.getAdapter()).getItemData(pointIndication.getSelectPoint() - 1),
                        pointIndication.getSelectPoint() - 1, getCount());
            }
        }
    };

    public int getCount() {
        return viewPager.getAdapter().getCount();
    }


    /**
     * 设置默认占位图片资源id
     *
     * @param resId
     */
    public void setDefaultResId(int resId) {
        // The drawable is reloaded only when the id changes. If loading runs out of memory, the
        // new id is kept but mDefaultImage keeps its previous drawable.
        if (defaultResId != resId) {
            defaultResId = resId;
            try {
                mDefaultImage = getResources().getDrawable(defaultResId);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public interface OnItemClick {
        void onClick(View v, Object ItemData, int position, int count);
    }

    /**
     * 外部实现 item界面展示和交互处理
     */
    private interface AdapterListener {
        /**
         * @param position 位置
         * @param count    总个数
         * @param data     数据
         */
        View getView(int position, int count, Object data, ViewGroup container);
    }


    /**
     * 外部实现 item界面展示和交互处理
     */
    private interface IViewHolder {
        /**
         * @param position 位置
         * @param root     需要设置事件和数据的布局
         * @param count    总个数
         * @param data     数据
         */
        void setData(int position, View root, int count, Object data);

        View holderView(int position, View root, ViewGroup container);
    }


    public void initData(List dataList) {
        // The index is read before setData rebuilds the pages and is reapplied modulo the new
        // count: index 4 with 3 new items gives page 1.
        int topBannerCurrentIndex = getPosition();
        ///初始化轮播view和点位置
        setData(dataList);
        setPosition(topBannerCurrentIndex);

    }



}
