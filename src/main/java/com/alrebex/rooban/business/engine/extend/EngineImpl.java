package com.alrebex.rooban.business.engine.extend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrebex.rooban.business.engine.AdapterFragment;
import com.alrebex.rooban.business.engine.BaseFragment;
import com.alrebex.rooban.business.engine.Engine;

public class EngineImpl extends Engine {
    
    public interface ICState{
        void  show();
        void hide();
        void clear();
    }
    
    public interface IViewState{

        View  onCreateView( LayoutInflater inflater, ViewGroup container );

        void onDestroyView();
    }


    IViewState viewState;
    ICState    biz;
    /**
     * This is the only way to build one, since the constructor is private. Either argument may be
     * null, because every use checks for it.
     */
    public static EngineImpl createEngine( IViewState state,ICState  biz){
        return  new EngineImpl( state, biz );
    }


    private EngineImpl(IViewState state,ICState    biz) {
        viewState = state;
        this.biz= biz;
    }


    @Override
    public final BaseFragment createView(BaseFragment.Container mContainer ) {
        AdapterFragment adapterFragment = new AdapterFragment( mContainer );
        // Each call wraps a new real fragment around the same view state, so creating the view
        // twice gives two fragments sharing it.
        adapterFragment.setRealFragment( new RealFragmentImpl(viewState ) );
        adapterFragment.setEngine( this );
        return adapterFragment;
    }


    @Override
    protected void onViewShow(long updateTime) {
        if (biz != null) {
            biz.show();
        }
    }


    @Override
    protected void onViewHide(long updateTime) {
        if (biz != null) {
            biz.hide();
        }
    }

    /**
     * Final and empty, so this engine ignores data pushes.
     */
    @Override
    protected final void update(Object data) {

    }

    /**
     * Clears first, then drops both references, so later show and hide calls do nothing. Fragments
     * already created keep their own view state reference.
     */
    public final  void  doClear(){
        if( biz != null )
        {
            biz.clear();
        }
        viewState = null;
        biz= null;
    }
}
