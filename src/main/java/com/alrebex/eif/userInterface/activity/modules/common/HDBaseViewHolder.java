/*
 * Generic holder base. buildView inflates a layout, fills @ViewID fields by reflection when
 * enableAnnotation returns true, then calls onViewCreated from HDIViewHolder. Unlike
 * HDBaseListHolder, it keeps no layout id and does not tag the root view.
 */
package com.alrebex.eif.userInterface.activity.modules.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Tip:
 * (1)对view的绑定，采用反射机制完成注入，且extend该类的实现类必须含有具体的变量名.
 * 如：static class XXXHolder extends HDBaseViewHolder<HDHttpBaseBean>{
 *     @ViewID(id = R.id.xxx)
 *     private View xxxView;
 *
 *     @ViewID(id = R.id.xxxView2)
 *     private View xxxView2;
 *     ....
 * }
 *
 * 另外，变量修饰符private/public/default都可以，static也可以
 * 但是不能为final
 * (2)默认关闭注解机制，需重写{@code enableAnnotation}开启
 */
public abstract class HDBaseViewHolder<T> implements HDIViewHolder<T>{

    public View rootView;

    public View buildView(int typeLayout, Context context){
        // Inflated with no parent, so the root view is not attached anywhere here.
        rootView = LayoutInflater.from(context).inflate(typeLayout, null);
        // Runs before onViewCreated, so annotated fields are already set inside that callback.
        annotationInject();
        onViewCreated(rootView, context);
        return rootView;
    }

    private void annotationInject(){
        if(enableAnnotation()){
            preparedInitView(rootView);
        }
    }

    private void preparedInitView(View rootView){
        // Scans only fields declared on the concrete class; @ViewID fields in an intermediate
        // superclass are not filled.
        Field[] declaredFields = getClass().getDeclaredFields();
        //获取该变量的注解
        for(Field viewField : declaredFields) {
            ViewID viewID = viewField.getAnnotation(ViewID.class);
            if(viewID != null){
                setFieldValue(viewField, rootView.findViewById(viewID.id()));
            }
        }
    }

    private void setFieldValue(Field viewField, Object value){
        try {
            viewField.setAccessible(true);
            viewField.set(this, value);
        } catch (IllegalAccessException e) {
            // A failure is only printed, and the field keeps its old value.
            e.printStackTrace();
        }
    }

    public <V extends View> V findViewById(int id){
        return findViewById(rootView, id);
    }

    protected boolean enableAnnotation(){
        return false;
    }

    /*********************************************************************************************/
    private static <V extends View> V findViewById(View rootView, int id){
        // Returns null instead of throwing when no view has been built yet.
        return rootView == null ? null : (V)rootView.findViewById(id);
    }
}
