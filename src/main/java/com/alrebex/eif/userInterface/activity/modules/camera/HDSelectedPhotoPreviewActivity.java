/*
 * Full-screen pager for previewing selected photos and deleting them. initControl reads a "myargs"
 * bundle from the intent and uses its "type" to fetch a photo provider from a shared manager. It
 * then pages through that provider's SparseArray of images, starting at "picIndex". A delete,
 * after confirmation, removes the entry from the array the adapter received, evicts the image from
 * Fresco's cache and flags the provider's result as changed. The screen closes when no photos
 * remain, and a "current/total" counter is updated from scroll callbacks and after each delete.
 */
package com.alrebex.eif.userInterface.activity.modules.camera;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.business.support.HDPhotoProviderManager;
import com.alrebex.eif.mechanism.skin.Skin;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.userInterface.controls.camera.HDDoubleTapGestureListener;
import com.alrebex.eif.userInterface.controls.camera.HDZoomableDraweeView;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.test.HDAssert;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;

public class HDSelectedPhotoPreviewActivity extends HDGeneralBizActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView imageViewCancel;
    private ImageView imageViewDelete;
    private TextView tvNum;
    private PreviewViewPagerAdapter mAdapter;
    private HDPhotoProvider photoProvider;
    private RelativeLayout layTitle;

    @Override
    public void initControl() {
        setContentView(R.layout.activity_selected_photo_preview);

        layTitle = (RelativeLayout) findViewById(R.id.layout_preview_title);
        viewPager = (ViewPager) findViewById(R.id.viewPager_select_preview);
        tvNum = (TextView) findViewById(R.id.tv_preview_num);
        imageViewCancel = (ImageView) findViewById(R.id.image_preview_cancel);
        imageViewDelete = (ImageView) findViewById(R.id.image_preview_delete);
        // The bundle may be absent, in which case type stays 0 and the start position stays 0.
        Bundle bundle = getIntent().getBundleExtra("myargs");
        int type = 0;
        if(bundle != null){
            type = bundle.getInt("type", 0);
        }

        photoProvider = getPhotoProvider(type);
        // With no provider, the adapter and initObserver are skipped, so the pager stays empty and
        // the cancel and delete buttons get no listeners.
        if (checkProvider()) {
            int pos = 0;
            SparseArray<ImageInfo> infoSparseArray = photoProvider.getPhotoInfoResults();

            // The counter and start index are used only with two or more photos; with one photo or
            // none, the counter is blank and the pager starts at 0.
            if (infoSparseArray != null && infoSparseArray.size() > 1) {
                tvNum.setText("1/" + infoSparseArray.size());
                // Whatever index survives the size check is passed on to setCurrentItem unchanged.
                pos = getCurrentPosition(bundle);
                if( pos > infoSparseArray.size()){
                    pos = 0;
                }
            } else {
                tvNum.setText("");
            }

            mAdapter = new PreviewViewPagerAdapter(infoSparseArray);
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(pos, true);

            initObserver();
            Skin.getInstance().setBackground("1", layTitle);
        }

    }

    public HDPhotoProvider getPhotoProvider(int mTag) {
        return HDPhotoProviderManager.getInstance().get(mTag);
    }

    private boolean checkProvider() {
        boolean result = false;
        // A missing provider is reported through HDAssert, and false makes every caller skip its
        // work.
        if (photoProvider == null) {
            HDAssert.assertTrue("HDSelectedPhotoPreviewActivity photoProvider == NULL", false);
        } else {
            result = true;
        }

        return result;
    }

    private int getCurrentPosition(Bundle bundle) {
        int currentPosition = 0;
        if (bundle != null) {
            // Bundle.getInt returns 0 when "picIndex" is missing.
            currentPosition = bundle.getInt("picIndex");
        }

        return currentPosition;
    }

    @Override
    public void initObserver() {
        imageViewCancel.setOnClickListener(this);
        imageViewDelete.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter shows position + 1 over the current count, for example "3/5" while
                // on page index 2 of 5; at index 0 it is blanked when the adapter is empty.
                if (position == 0) {
                    if (mAdapter.getCount() == 0) {
                        tvNum.setText("");
                    } else {
                        tvNum.setText("1/" + mAdapter.getCount());
                    }
                } else {
                    tvNum.setText((position + 1) + "/" + mAdapter.getCount());
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showDeleteTip() {
        // The button is identified by its label text, so only the "确定" button leads to a delete
        // and "取消" just closes the dialog.
        HDDialogUtils.showMsgDialog(this, new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String name) {
                // The dialog is dismissed before any deletion runs.
                cancelMessageDialog(this);
                if ("确定".equals(name)) {
                    onDeleteItem();
                }
            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onDialogCancel() {

            }
        }, 2, false, false, "", "要删除这张照片么?", new String[]{"取消", "确定"});
    }

    /**
     * 删除当前位置的图片
     */
    public void onDeleteItem() {
        if (mAdapter != null && viewPager != null && checkProvider()) {
            // The provider is flagged as changed before the entry is removed, so its owner can
            // detect that the result list was edited.
            photoProvider.setResultChanged(true);
            // The index is captured before removal because the adapter shifts every later page
            // down by one.
            int pos = viewPager.getCurrentItem();
            mAdapter.removeItemImageInfo(viewPager.getCurrentItem());
            // Removing the first page keeps index 0; otherwise the pager steps back one. For
            // example, deleting index 3 of 5 lands on index 2 and shows "3/4".
            if (pos == 0) {
                viewPager.setCurrentItem(0, true);
                tvNum.setText("1/" + mAdapter.getCount());
            } else {
                viewPager.setCurrentItem(pos - 1, true);
                tvNum.setText((viewPager.getCurrentItem() + 1) + "/" + mAdapter.getCount());
            }

            // After the last photo is deleted, the screen closes instead of showing an empty
            // pager.
            if (mAdapter.getCount() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_preview_cancel:
                onBackBtnPressed();
                break;
            case R.id.image_preview_delete:
                showDeleteTip();
                break;
        }
    }

    @Override
    public boolean checkExclusion() {
        return false;
    }

    @Override
    public void onBackBtnPressed() {
        finish();
    }

    @Override
    public void changeSystemBar() {
        // From API 23, the status bar is set to white and switched by statusBarLightMode; older
        // versions keep the base class behaviour.
        if (Build.VERSION.SDK_INT >= 23) {
            SystemBarSkinUtil.changeSystemBar(getWindow(),getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        }else {
            super.changeSystemBar();
        }


    }

    @Override
    protected boolean isNeedLinkManager() {
        return false;
    }

    class PreviewViewPagerAdapter extends PagerAdapter {

        private SparseArray<ImageInfo> imageInfoArray;

        public PreviewViewPagerAdapter(SparseArray<ImageInfo> infoArray) {
            imageInfoArray = infoArray;
        }

        public void setImageInfoArray(SparseArray<ImageInfo> imageInfoArray) {
            this.imageInfoArray = imageInfoArray;
        }

        public void removeItemImageInfo(int pos) {
            // Out-of-range indexes are ignored. valueAt and removeAt work by position in the
            // array, not by SparseArray key.
            if (pos < imageInfoArray.size()) {
                deleteCache(imageInfoArray.valueAt(pos).path);
                imageInfoArray.removeAt(pos);
                notifyDataSetChanged();
            }
        }

        private void deleteCache(String path) {
            if (!TextUtils.isEmpty(path)){
                Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + path));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_selected_photo_preview, null);
            PagerHolder holder = new PagerHolder();
            holder.zoomableDraweeView = (HDZoomableDraweeView) view.findViewById(R.id.zoomableView);
            // The page index is used as an array position via valueAt, which matches the
            // positional removal above.
            holder.setData(imageInfoArray.valueAt(position));
            // The page is inflated without a parent and then added to fill the pager in both
            // directions.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return (imageInfoArray == null) ? 0 : imageInfoArray.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page after
            // notifyDataSetChanged, so pages after a deleted one are rebound to their shifted
            // entries.
            return POSITION_NONE;
        }

        private class PagerHolder {

            HDZoomableDraweeView zoomableDraweeView;

            public void setData(ImageInfo info) {
                zoomableDraweeView.setAllowTouchInterceptionWhileZoomed(true);
                zoomableDraweeView.setIsLongpressEnabled(false);
                zoomableDraweeView.setTapListener(new HDDoubleTapGestureListener(zoomableDraweeView));
                // A fresh controller is built for each page because every PagerHolder is newly
                // created and has no previous controller to reuse.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri("file://" + info.path)
                        .build();
                zoomableDraweeView.setController(controller);
            }
        }

    }

}
