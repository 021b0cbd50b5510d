package com.alrebex.eif.userInterface.activity.modules.camera;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.toast.HDToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class HDRecyclerGridAdapter extends RecyclerView.Adapter<HDRecyclerGridAdapter.GViewHolder> {

    private Context context;
    /**
     * Entries are matched by path, not by object identity, and the observer always receives this
     * same list object.
     */
    private List<ImageInfo> selectedList;
    private List<ImageInfo> imageInfoList;
    public static final int COLUMN = 3;
    /**
     * Side length of a square cell in pixels; 0 means not yet computed.
     */
    private int itemWH;
    private HDGridItemSelectStatusObserver mItemSelectObserver;
    /**
     * Defaults to 1, so without setMaxCount a tap on a second image is refused while one is
     * selected.
     */
    private int maxCount = 1;

    public HDRecyclerGridAdapter(Context context) {
        this.context = context;
        this.selectedList = new ArrayList<>();
        this.imageInfoList = new ArrayList<>();
    }

    public void setItemSelectObserver(HDGridItemSelectStatusObserver observer) {
        mItemSelectObserver = observer;
    }

    public void setImageInfoList(List<ImageInfo> imageInfoList) {
        // Stores the caller's list by reference and does not notify the RecyclerView, so the
        // caller must trigger a refresh.
        this.imageInfoList = imageInfoList;
    }

    public int getItemWH() {
        // Computed once from the display width, for example 1080 / 3 = 360 pixels per cell.
        if (itemWH == 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            itemWH = display.getWidth() / COLUMN;
        }
        return itemWH;
    }

    @Override
    public GViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout's own size params are not applied; the
        // cell size comes from setParams instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_image_preview_gridview, null);
        GViewHolder viewHolder = new GViewHolder(contentView);
        viewHolder.setParams(getItemWH());
        // The holder handles taps on the whole cell, not just the select icon.
        contentView.setTag(viewHolder);
        contentView.setOnClickListener(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GViewHolder holder, int position) {
        if (holder != null) {
            holder.setInfo(imageInfoList.get(position));
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        return imageInfoList == null ? 0 : imageInfoList.size();
    }

    class GViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Prefix that turns a plain file path into a URI Fresco can load.
         */
        private static final String URL_LOCAL = "file://";

        public SimpleDraweeView imageViewPreview;
        public ImageView imageButtonSelect;
        private ImageInfo info;

        public GViewHolder(View itemView) {
            super(itemView);
            imageViewPreview = (SimpleDraweeView) itemView.findViewById(R.id.imageView_preview);
            imageButtonSelect = (ImageView) itemView.findViewById(R.id.imageBtn_select);
        }

        public void setParams(int wh) {
            // The cast requires the preview view to sit directly inside a FrameLayout in the item
            // layout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageViewPreview.getLayoutParams();
            params.width = wh;
            params.height = wh;
            imageViewPreview.setLayoutParams(params);
        }

        public ImageInfo getInfo() {
            return info;
        }

        public void setInfo(ImageInfo info) {
            this.info = info;
            // Passing false only reads the state, so rebinding a recycled holder shows the right
            // icon without changing the selection.
            if (checkSelected(false)) {
                imageButtonSelect.setImageResource(R.drawable.icon_image_selected);
            } else {
                imageButtonSelect.setImageResource(R.drawable.icon_image_normal);
            }

            Uri uri = Uri.parse(URL_LOCAL + info.path);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setResizeOptions(new ResizeOptions(getItemWH(), getItemWH()))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(imageViewPreview.getController())
                    .setControllerListener(new BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo,
                                final Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                            // The select icon is shown only once the image has loaded, or once the
                            // cell is tapped.
                            imageButtonSelect.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                        }
                    })
                    .build();
            imageViewPreview.setController(controller);
        }

        /**
         * 检查图片选中的状态
         * @param needChange 如果选中就去掉，没选中就添加
         * @return 返回是否选中了，true表示选中了，false表示没有选中了
         */
        private boolean checkSelected(boolean needChange) {
            int size = selectedList.size();
            boolean result = false;
            // Linear scan by path; break right after the removal, so the index shift from remove
            // never affects the loop.
            for (int i=0; i<size; i++) {
                if (info.path.equals(selectedList.get(i).path)) {
                    result = true;
                    if (needChange) {
                        selectedList.remove(i);
                    }
                    break;
                }
            }

            // With needChange, true means the item ends up unselected, either removed or refused
            // at the cap, and false means it was just added.
            if (needChange && !result) {
                // Example: maxCount 1 with another path already selected gives size 1 == 1, so a
                // toast appears, true is returned, and the tapped cell keeps the normal icon.
                if (selectedList.size() == maxCount) {
                    result = true;
                    HDToastUtils.showToast("最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT);
                } else {
                    selectedList.add(info);
                }
            }

            return result;
        }

        @Override
        public void onClick(View view) {
            imageButtonSelect.setVisibility(View.VISIBLE);
            if (checkSelected(true)) {
                imageButtonSelect.setImageResource(R.drawable.icon_image_normal);
            } else {
                imageButtonSelect.setImageResource(R.drawable.icon_image_selected);
            }

            if (mItemSelectObserver != null) {
                // Fires on every tap, including refused ones, with the live selection list.
                mItemSelectObserver.onItemSelectStatusChanged(selectedList);
            }

        }
    }

    public interface HDGridItemSelectStatusObserver {

        public void onItemSelectStatusChanged(List<ImageInfo> selectedList);

    }

}
