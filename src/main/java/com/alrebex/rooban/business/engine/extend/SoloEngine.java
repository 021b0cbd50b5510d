package com.alrebex.rooban.business.engine.extend;

import com.alrebex.rooban.business.engine.AdapterFragment;
import com.alrebex.rooban.business.engine.BaseFragment;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

/**
 * View和他的通信机构互为一体的范型
 * 
 */
public abstract class SoloEngine extends AgentEngine 
implements BaseActivity.UiListener{
	
	AdapterFragment adapterFragment;
	AdapterFragment.RealFragment businessFragment;

	/*
	 * ------------------------------------------------------------------- 
	 * BaseActivity的事件提供者
	 * -------------------------------------------------------------------
	 */

	@Override
	public BaseFragment createView(BaseFragment.Container mContainer) {
		// The container's activity must be a BaseActivity, or the cast below throws.
		adapterFragment = new AdapterFragment( mContainer );
		// The real fragment is made once and reused on later calls, while the adapter fragment is
		// new each time.
		if( businessFragment == null ){
			businessFragment = createRealFragment();
		}
		adapterFragment.setRealFragment( businessFragment );
		( (BaseActivity) mContainer.getActivity() ).setUiListener( this );
		// Runs after the fragment is attached and the UI listener is set, on every createView
		// call.
		init();
		return adapterFragment;
	}


	/*
	 * ------------------------------------------------------------------- 
	 * 以下是供外部函数调用的处理函数
	 * -------------------------------------------------------------------
	 */

	@Override
	protected final void update(Object data) {

	}

	/**
	 * 初始化
	 */
	protected abstract void init();

	/**
	 * 生成Fragment
	 *@return 返回创建的RealFragment表示层对象
	 */
	protected abstract AdapterFragment.RealFragment createRealFragment();

	
}
