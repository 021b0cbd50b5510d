/*
 * Runs a ListView adapter whose rows come from holder factories registered per view type, which
 * subclasses add in initHolderMap during construction. getAdapterView creates a holder for a fresh
 * row, or reads it back from a recycled row's tag, then calls updateView and afterwards setData
 * with getData(position). ViewHolderOther is a filler row that inflates an optional sub-layout and
 * stretches it to the list height the other rows leave free.
 */
package com.alrebex.eif.userInterface.activity.modules.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alriro.yz.R;
import com.alrebex.eif.userInterface.activity.modules.adapter.common.HDBottomTipBaseAdapter;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于ListView主键的adapter类
 * 注意点:
 * {@initHolderMap}方法是所有子类都需要重载，用来指定setViewType
 * 渲染不同的holder
 */
public abstract class HDBaseListAdapter extends HDBottomTipBaseAdapter {

    public static class ViewHolderOther extends HDBaseListHolder<Object, HDBaseListAdapter>{

        /**
         * Must be set before buildView; 0 means no sub-layout is inflated and updateViewContent is
         * not called.
         */
        private int subLayoutId;

        /**
         * Filled by annotation injection, which runs in buildView before onViewCreated, so it is
         * already set there.
         */
        @ViewID(id = R.id.layout_stub)
        private ViewGroup posView;

        public ViewHolderOther() {
            super(R.layout.item_list_default_other);
        }

        public void setSubLayoutId(int subLayoutId){
            this.subLayoutId = subLayoutId;
        }

        @Override
        public void onViewCreated(Context context, View rootView, ViewGroup viewGroup) {
            if(subLayoutId != 0){
                LayoutInflater.from(context).inflate(subLayoutId, posView, true);
                //回调外接更新方法
                updateViewContent();
            }
        }

        @Override
        public void setData(Object obj) {

        }

        @Override
        public void updateView(View rootView, ViewGroup root) {
            super.updateView(rootView, root);

            //设置高度自适应
            int heightViewSize = getChildViewHeight(root);
            int listHeight = root.getMeasuredHeight();
            // The space left below the other rows: for example, list 1200 + refresh header 100 -
            // children 900 - bottom tip 150 = 250. adapter is set before buildView in
            // getAdapterView, so it is not null here.
            int otherHeight = listHeight + adapter.getRefreshHeaderHeight()- heightViewSize - adapter.getBottomTipHeight();
            ViewGroup.LayoutParams params = posView.getLayoutParams();
            params.height = otherHeight;
            posView.requestLayout();
        }

        //定制化的内容更新方法点
        public void updateViewContent(){}

        @Override
        protected boolean enableAnnotation() {
            return true;
        }
    }

    public static interface HolderCallBack {
        public HDBaseListHolder createHolder();
    }

    //所兼容的类型{key:viewType,value:ViewHolder}
    protected Map<Integer, HolderCallBack> mHolderMap = new HashMap<>();

    public HDBaseListAdapter(Context context) {
        super(context);
        // Runs after mHolderMap is initialised but before subclass field initialisers, so
        // initHolderMap must not depend on subclass fields.
        initHolderMap();
    }

    /**
     * 将必要的type注册到type列表中
     */
    public abstract void initHolderMap();

    /**
     * 获取底部提示栏的高度
     *
     * @return 底部提示栏的高度
     */
    public abstract int getBottomTipHeight();

    /**
     * 添加holderType
     */
    protected void addHolderType(Integer type, HolderCallBack callBack) {
        // A repeated type replaces the earlier factory.
        mHolderMap.put(type, callBack);
    }

    @Override
    public int getViewTypeCount() {
        // Android expects getItemViewType to return values from 0 to this count minus one, so the
        // registered keys should form that range.
        return mHolderMap.size();
    }

    @Override
    public View getAdapterView(int position, View convertView, ViewGroup parent) {
        HDBaseListHolder holder = null;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            HolderCallBack holderCallBack = mHolderMap.get(viewType);
            // An unregistered type gives a null callback, so createHolder throws
            // NullPointerException here.
            holder = holderCallBack.createHolder();
            HDAssert.assertNotNull_msg("HDBaseListAdapter, conView holder is null type="+viewType+", pos="+position, holder);
            //(1)为每个ViewHolder设置一个通用的Adapter对象
            //且{@HDBaseListHolder}中的G可以向上转型
            holder.setAdapter(this);
            // buildView stores the holder as the row's tag, which the recycling branch below reads
            // back.
            convertView = holder.buildView(context, parent);
        } else {
            holder = (HDBaseListHolder) convertView.getTag();
            HDAssert.assertNotNull_msg("HDBaseListAdapter holder is null type="+viewType+", pos="+position, holder);
        }

        //调用holder的update方法
        holder.updateView(convertView, parent);

        //将数据bind到view上
        holder.setData(getData(position));

        return convertView;
    }

    /**
     * 获取指定索引位置的数据
     *
     * @param [pos] 索引
     * @return
     */
    public abstract <T> T getData(int pos);

}
