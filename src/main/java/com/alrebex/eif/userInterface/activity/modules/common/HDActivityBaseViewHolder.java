/*
 * Keeps the Context given at construction so subclasses can build their view from a layout id
 * alone. Both buildView forms end in HDBaseViewHolder.buildView, and both are final, so subclasses
 * cannot change how inflation works.
 */
package com.alrebex.eif.userInterface.activity.modules.common;

import android.content.Context;
import android.view.View;

/**
 * 与基类{@code HDBaseViewHolder}最主要的区别在于:
 * 基类无法获知context,依赖外部在{@code onViewCreated}的时候传入,
 * 对于较多方法涉及context参数时，导致方法声明上特别丑陋.
 * 因而,HDActivityBaseViewHolder对外重载了HDBaseViewHolder中的buildView方法.
 */
public abstract class HDActivityBaseViewHolder<T> extends HDBaseViewHolder<T> {

    protected Context context;

    public HDActivityBaseViewHolder(Context context){
        super();
        this.context = context;
    }

    public final View buildView(int typeLayout){
        return buildView(typeLayout, context);
    }

    @Override
    public final View buildView(int typeLayout, Context context) {
        return super.buildView(typeLayout, context);
    }

    public abstract void initListener();
}
