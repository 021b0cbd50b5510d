/*
 * Raw ArrayList of views looked up by id, with listener bases that translate a clicked or touched
 * view back to its position in the list. findViews appends in the order of the given ids. The
 * setOn...Listener methods attach one shared listener to chosen positions and link it to this
 * list.
 */
package com.alrebex.rooban.userInterface.activity;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class HDViewList extends ArrayList {

    public void findViews(View view, int[] viewsId){
        ensureCapacity(viewsId.length);
        for(int i : viewsId) {
            // A missing id still adds an entry (null), so on an empty list position i matches
            // viewsId[i].
            View v = view.findViewById(i);
            add(v);
        }
    }

    /**
     * viewsNumber holds list positions, not view ids; the listener remembers only the list it was
     * last bound to.
     */
    public void setOnClickListener(ViewListClickListener listener, int[] viewsNumber){
        listener.mHDViewList = this;
        for(int i: viewsNumber){
            View v = (View) get(i);
            v.setOnClickListener(listener);
        }
    }

    public void setOnTouchListener(ViewListTouchListener listener, int[] viewsNumber){
        listener.mHDViewList = this;
        for(int i: viewsNumber){
            View v = (View) get(i);
            v.setOnTouchListener(listener);
        }
    }


    /**
     * Unchecked cast: a wrong type only fails with ClassCastException where the caller uses the
     * result.
     */
    public <V extends View> V get(int index, Class<V> type) {
        return (V) super.get(index);
    }


    public static abstract class ViewListClickListener implements View.OnClickListener {
        HDViewList mHDViewList;

        @Override
        public void onClick(View v) {
            if(mHDViewList != null){
                // indexOf gives the first matching position, or -1 if the view is not in the list;
                // an unbound listener ignores clicks.
                onClick(v, mHDViewList.indexOf(v));
            }
        }

        abstract public void onClick(View v, int listPosition);

    }

    public static abstract class ViewListTouchListener implements View.OnTouchListener {
        HDViewList mHDViewList;

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // An unbound listener reports the touch as not consumed.
            return mHDViewList != null && onTouch(v, motionEvent, mHDViewList.indexOf(v));
        }

        abstract public boolean onTouch(View v, MotionEvent motionEvent, int listPosition);

    }

}
