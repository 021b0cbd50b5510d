/*
 * Adapts a list of image URL strings to a grid of square cells. setDataList copies the URLs and
 * refreshes the grid, the createViewHolder and bindViewHolder overrides build and fill each cell,
 * and ImageLoader loads each URL into the cell's ImageView with a default placeholder. A click on
 * a cell reaches the registered PicItemCallback as that cell's position, which indexes into the
 * same URL list.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alriro.yz.R;
import com.alrebex.eif.userInterface.activity.modules.adapter.BaseGridAdapter;
import com.alrebex.rooban.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends BaseGridAdapter<PicGridAdapter.ContactHolder> {
    /**
     * Owned copy, not the caller's list: later changes to the caller's list do not reach the grid
     * until setDataList is called again.
     */
    private List<String> dataList = new ArrayList<>();
    private PicItemCallback itemCallback;

    public interface PicItemCallback {
        void onItemClick(int curPos);
    }

    public PicGridAdapter(Context context) {
        super(context);
    }

    public void setItemCallback(PicItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setDataList(List<String> data) {
        // A null argument leaves the grid empty instead of keeping the old images.
        dataList.clear();
        if(data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected ContactHolder createViewHolder(int type) {
        // 初始化布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_contract, null);
        // The view is inflated without a parent, so it may have no layout params; in that case
        // square params are created, otherwise the existing ones are resized to itemHeight on both
        // sides.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        if (para == null) {
            para = new LinearLayout.LayoutParams(itemHeight, itemHeight);
            itemView.setLayoutParams(para);
        } else {
            para.width = itemHeight;
            para.height = itemHeight;
        }

        // 初始化视图持有者
        ContactHolder holder = new ContactHolder(itemView, itemHeight);
        return holder;
    }

    @Override
    protected void bindViewHolder(ContactHolder holder, int position) {
        // The click handler reads the position back from the holder in the clicked view's tag, so
        // the root view's tag must hold this ContactHolder for a click to report the right cell.
        holder.curPos = position;
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 浏览图片
                if (itemCallback != null) {
                    ContactHolder selectHolder = (ContactHolder) v.getTag();
                    itemCallback.onItemClick(selectHolder.curPos);
                }
            }
        });

        ImageLoader.with(context).placeHolder(R.drawable.ic_default_image).url(dataList.get(position)).into(holder.imageView);

    }

    public static class ContactHolder extends BaseGridAdapter.ViewHolder {
        public ImageView imageView;
        public int curPos;

        public ContactHolder(View rootView) {
            super(rootView);
        }

        public ContactHolder(View parentView, int itemH) {
            this(parentView);
            imageView = (ImageView) parentView.findViewById(R.id.imageView);
        }

    }
}
