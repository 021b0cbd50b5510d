/*
 * Base row holder for HDBaseListAdapter. buildView inflates layoutId, optionally fills @ViewID
 * fields, calls onViewCreated and tags the root view with the holder; after that the adapter calls
 * updateView and then setData on each bind. G is the adapter type, set through setAdapter before
 * buildView. Field injection walks the subclass chain by reflection and is off unless
 * enableAnnotation returns true.
 */
package com.alrebex.eif.userInterface.activity.modules.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrebex.rooban.tools.test.HDAssert;

import java.lang.reflect.Field;

/**
 * (1)基于{@HDBaseListAdapter}类使用,以更好的适配于adapter
 * (2)无需继承与{@android.widget.BaseAdapter},使用者可以灵活、自由地
 * 使用different adapter
 */
public abstract class HDBaseListHolder<T, G> {

    public int   layoutId;
    public View  rootView;
    public G     adapter;

    public HDBaseListHolder(int typeLayout){
        setLayoutId(typeLayout);
    }

    /**
     * please call it just before {@link #buildView(Context, ViewGroup)}
     * @param typeLayout layoutId
     */
    public void setLayoutId(int typeLayout){
        this.layoutId = typeLayout;
    }

    public void setAdapter(G adapter){
        this.adapter = adapter;
    }

    /**
     * 展示或者隐藏
     * @param targetTv          指定的textview
     * @param targetStr         指定的文本内容
     */
    public void setText(TextView targetTv, String targetStr) {
        // Null or empty text hides the view as INVISIBLE, so it still keeps its layout space.
        if (TextUtils.isEmpty(targetStr)) {
            targetTv.setVisibility(View.INVISIBLE);
        } else {
            targetTv.setVisibility(View.VISIBLE);
            targetTv.setText(targetStr);
        }
    }

    public <V extends View> V findViewById(int id){
        // Needs buildView to have run first; before that rootView is null and this throws
        // NullPointerException.
        return rootView.findViewById(id);
    }

    /**
     * buildView
     * @param context       context
     * @param root          parent
     */
    public View buildView(Context context, ViewGroup root) {
        return buildView(context, null, root);
    }

    /**
     * buildView
     * @param context       context
     * @param root          parent
     */
    public View buildView(Context context, final ViewGroup viewGroup, ViewGroup root){
        // layoutId 0 means no layout was given through the constructor or setLayoutId.
        HDAssert.assertTrue("ViewHolder typeLayout is 0.", layoutId != 0);
        // Inflated without a parent, so the layout root's layout_ attributes are ignored.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);

        //注解注入
        annotationInject(rootView);

        //完成view初始化工作
        onViewCreated(context, rootView, root);

        // The adapter reads this tag back to reuse the holder for a recycled row.
        rootView.setTag(this);

        return rootView;
    }

    /**
     * 更新View
     * @param rootView 根view
     * @param root     根布局容器
     * Tip:重写该方法{@updateView},需要手动调用super.updateView
     */
    public void updateView(View rootView, ViewGroup root){}

    public abstract void onViewCreated(Context context, View rootView, ViewGroup root);

    public abstract void setData(T t);

    /**
     * 获取所有child的高度之和
     */
    public static int getChildViewHeight(ViewGroup viewGroup){
        int size = 0;
        // A null group gives 0. The heights are measured values, so they mean something only after
        // a measure pass; children of 300 and 500 give 800.
        if(viewGroup != null){
            int childCount = viewGroup.getChildCount();
            for(int i=0; i<childCount; ++i){
                View child = viewGroup.getChildAt(i);
                if(child != null){
                    size += child.getMeasuredHeight();
                }
            }
        }
        return size;
    }

    protected boolean enableAnnotation(){
        return false;
    }

    /**
     * 使用注解的方式获取view
     * 该部分代码的说明在{@HDBaseViewHolder}的注释中
     */
    private void annotationInject(View rootView){
        if(enableAnnotation()){
            preparedInitView(rootView);
        }
    }

    private void preparedInitView(View rootView){
        Class<?> clazz = getClass();
        // Stops before HDBaseListHolder itself and covers each subclass level, private fields
        // included. An id not found under rootView sets the field to null.
        while(clazz != null && clazz != HDBaseListHolder.class){
            Field[] declaredFields = clazz.getDeclaredFields();
            for(Field viewField : declaredFields){
                //获取该变量的注解
                ViewID viewID = viewField.getAnnotation(ViewID.class);
                if(viewID != null){
                    setFieldValue(viewField, rootView.findViewById(viewID.id()));
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    private void setFieldValue(Field viewField, Object value){
        try {
            viewField.setAccessible(true);
            viewField.set(this, value);
        } catch (IllegalAccessException e) {
            // An access failure is only printed, and the field keeps its old value.
            e.printStackTrace();
        }
    }
}
