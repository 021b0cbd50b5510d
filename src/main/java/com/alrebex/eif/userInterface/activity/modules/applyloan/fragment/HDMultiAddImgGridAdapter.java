/*
 * Feeds a fixed three-column grid of square photo tiles. An entry whose path contains the drawable
 * marker is the add tile, and every other entry is a local photo. setData copies the list, resizes
 * the grid to fit all rows and redraws it. getView inflates or reuses tiles, sizes them, and binds
 * each one to a ViewHolder that loads the image and routes taps. Taps on a tile and confirmed
 * deletes go to an HDGridItemClickListener along with the tile's position. setGridView must be
 * called before setData, because resizing reads the grid's layout params.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.alriro.yz.R;
import com.alrebex.rooban.image.ImageLoader;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片添加GridViewAdapter
 */
public class HDMultiAddImgGridAdapter extends BaseAdapter {

    private static final String ADD = "ADD";
    /**
     * Tile types passed to onItemClick. getType chooses one for each entry from its path; the type
     * is not stored in the data.
     */
    public static final int ITEM_ADD = 1;
    public static final int ITEM_PHOTO = 2;
    /**
     * Converted from dip to pixels once, when the class loads.
     */
    private static final int PADDING = HDScreenUtil.dipToPixel(15);
    private static final int SPACING = HDScreenUtil.dipToPixel(5);

    private List<ImageInfo> dataList = new ArrayList<ImageInfo>();
    private HDGridItemClickListener itemClickListener;
    private Context context;
    private final int MAX_COLUMNS = 3;
    /**
     * Resized by updateGridViewParam, which uses it without a null check.
     */
    private GridView gridView;
    /**
     * Side length of a square tile in pixels, computed once in the constructor from the screen
     * width.
     */
    private int itemHeight;

    public HDMultiAddImgGridAdapter(Context context) {
        this.context = context;
        initItemSize();
    }

    public void setListener(HDGridItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setGridView(GridView gv) {
        gridView = gv;
    }

    /**
     * Item像素
     */
    private void initItemSize() {
        int screenWidth = HDScreenUtil.getScreenWidth(context);
        // Spacing is subtracted once per column. Example: a 1080 px screen at 3x density gives
        // padding 45 and spacing 15, so each tile is (1080 - 90 - 45) / 3 = 315 px.
        itemHeight = (screenWidth - PADDING * 2 - SPACING * (MAX_COLUMNS)) / MAX_COLUMNS;
    }

    /**
     * 更新数据
     */
    public void setData(List<ImageInfo> data) {
        dataList.clear();
        dataList.addAll(data);
        updateGridViewParam();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating without a parent leaves the view with no layout params, so
            // updateLayoutParam builds FrameLayout params here. Reused views keep the size they
            // were given at inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_picture, null);

            updateLayoutParam(convertView);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reused holders are rebound here, so info and itemPos match the row being drawn.
        holder.setData(dataList.get(position));
        holder.setItemPos(position);

        return convertView;
    }

    private void updateLayoutParam(View convertView) {
        ViewGroup.LayoutParams para = convertView.getLayoutParams();
        if (para == null) {
            para = new FrameLayout.LayoutParams(itemHeight, itemHeight);
        } else {
            para.height = itemHeight;
            para.width = itemHeight;
        }

        convertView.setLayoutParams(para);
    }

    private void updateGridViewParam() {
        // Rounds up to whole rows. Example with 315 px tiles: 7 entries give 3 rows and 3*315 +
        // 2*15 + 90 = 1065 px. An empty list gives 0 rows and 90 - 15 = 75 px.
        int countC = (dataList.size() + MAX_COLUMNS - 1) / MAX_COLUMNS;
        int widthH = itemHeight * countC + (countC - 1) * SPACING + PADDING * 2;

        ViewGroup.LayoutParams para = gridView.getLayoutParams();
        if (para == null) {
            para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widthH);
            gridView.setLayoutParams(para);
        } else {
            para.height = widthH;
        }
    }

    public class ViewHolder implements View.OnClickListener {
        private static final String URL_LOCAL = "file://";
        public ImageView imageViewPreview;
        public ImageView imageButtonDelete;
        private ImageInfo info;
        private int type;
        int itemPos;

        public ViewHolder(View itemView) {
            imageViewPreview = (ImageView) itemView.findViewById(R.id.imageView1);
            imageButtonDelete = (ImageView) itemView.findViewById(R.id.imageBtn_delete);
            imageButtonDelete.setOnClickListener(this);
            imageViewPreview.setOnClickListener(this);
        }

        public void setItemPos(int pos) {
            this.itemPos = pos;
        }

        /**
         * The type must be worked out before setInfo, which picks the image source from it. Add
         * tiles hide the delete button.
         */
        public void setData(ImageInfo object) {
            info = object;
            type = getType(info);
            setInfo(object);
            if (type == ITEM_ADD) {
                imageButtonDelete.setVisibility(View.GONE);
            } else {
                imageButtonDelete.setVisibility(View.VISIBLE);
            }
        }

        public ImageInfo getInfo() {
            return info;
        }

        public void setInfo(ImageInfo info) {
            if (type == ITEM_ADD) {
                // For the add tile, name carries a drawable resource id as decimal text;
                // non-numeric text makes parseInt throw.
                ImageLoader.with(imageViewPreview.getContext()).res(Integer.parseInt(info.name)).into(imageViewPreview);
            } else {
                // Photo paths are local files, so the file scheme is prefixed before loading.
                ImageLoader.with(imageViewPreview.getContext()).url(URL_LOCAL + info.path).into(imageViewPreview);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imageView1:
                    if (itemClickListener != null) {
                        // The type is recomputed from the bound entry, so the listener gets the
                        // current tile's kind.
                        type = getType(info);
                        itemClickListener.onItemClick(type, itemPos, view);
                    }
                    break;
                case R.id.imageBtn_delete:
                    if (itemClickListener != null) {
                        // Deleting asks for confirmation first, and only when a listener is set.
                        showDeleteTip();
                    }
                    break;
            }
        }

        private int getType(ImageInfo info) {
            // The path must be non-null, since contains is called on it directly.
            return info.path.contains("drawable://") ? ITEM_ADD : ITEM_PHOTO;
        }

        private void showDeleteTip() {
            HDDialogUtils.showMsgDialog(context,
                    new HDMessageDialog.HDMessageDialogListener() {
                        @Override
                        public void onButtonClick(String btnText) {
                            // The dialog is closed for every button; only the confirm label then
                            // triggers the delete.
                            HDDialogUtils.cancelMessageDialog(this);
                            if ("确定".equals(btnText)) {
                                if (itemClickListener != null) {
                                    // itemPos is read when the button is pressed, not when the
                                    // dialog opened, so it reflects the holder's binding at that
                                    // moment.
                                    int index = itemPos;
                                    itemClickListener.onItemDeleteClick(index, null);
                                }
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
    }

    /**
     * Receives tile taps, with the tile type and position, and confirmed deletes. This adapter
     * always passes null as the view for a delete.
     */
    public interface HDGridItemClickListener {

        void onItemClick(int type, int position, View view);

        void onItemDeleteClick(int position, View view);
    }
}
