package com.alrebex.rooban.userInterface.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表 Adapter 基类：保存 context 供子类创建条目布局，子类实现 getCount 和 getView。
 * 数据由子类自己持有，所以 getItem 返回 null，条目 id 即位置。
 */
public abstract class HDBaseAdapter extends BaseAdapter {

    protected Context context;

    public HDBaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
