package com.alrebex.eif.userInterface.activity.modules.common;

import android.content.Context;
import android.view.View;

/**
 * 所有holder的抽象接口，层级关系： {@linkplain HDIViewHolder} -> {@linkplain HDBaseViewHolder}
 */
public interface HDIViewHolder<T> {

    /**
     * 当前view创建之后的回调方法
     */
    public void onViewCreated(View view, Context context);

    /**
     * 绑定当前view的数据
     */
    public void bindData(T t);
}
