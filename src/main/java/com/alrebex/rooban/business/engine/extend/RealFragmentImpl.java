package com.alrebex.rooban.business.engine.extend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrebex.rooban.business.engine.AdapterFragment;

class RealFragmentImpl extends AdapterFragment.RealFragment {

    protected EngineImpl.IViewState viewState;


	public RealFragmentImpl( EngineImpl.IViewState viewState ) {
		this.viewState = viewState;
	}

	
	@Override
	public String getTagString() {
		// The tag is the view state's class name, so fragments over the same class share a tag. It
		// is null when there is no view state.
		return  viewState != null ? viewState.getClass().getCanonicalName():null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// With no view state, no view is created and null is returned.
		return viewState != null ? viewState.onCreateView( inflater, container ):null;
	}
	
	@Override
	public void onViewCreated(View view) {

	}

	@Override
	public void onResume() {

	}
	
	@Override
	public void onDestroyView() {
		if( viewState != null )
		{
			viewState.onDestroyView();
		}
		
	}
	
	@Override
	public void onDestroy() {

	}


}
