/*
 * Shows a bottom popup holding one to three scroll wheels (HDLoopView) and reports what is picked
 * to a listener when the finish button is tapped. The Builder writes the mode, item lists,
 * listeners, line spacing and button color straight into the fields. Its builder() then calls
 * initView, which inflates the layout, sets up only the wheels the mode needs, wires the listeners
 * and creates the PopupWindow, so every Builder setter must run before builder(). While any wheel
 * is flinging, the finish button is disabled and grayed. Pressing it collects the selections into
 * one shared map keyed by the LOOP_VIEW_n_CONTENT constants, passes the map on only when every
 * wheel of the mode has stopped and has a selection, and then dismisses the popup.
 */
package com.alrebex.center.userInterface.control.common.HDLoopView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.center.userInterface.control.common.HDOnFilterDoubleClickListener;
import com.alrebex.rooban.tools.log.HDLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HDBottomWheelSheet {
    /**
     * 单列转轮模式
     */
    public static final int SINGLE_WHEEL_VIEW = 0;
    /**
     * 两列转轮模式
     */
    public static final int COUPLE_WHEEL_VIEW = 1;
    /**
     * 三列转轮模式
     */
    public static final int THREE_WHEEL_VIEW = 2;

    /**
     * Key of wheel one's item in the result map; the entry is absent when that wheel has no
     * selected item.
     */
    public static final String LOOP_VIEW_1_CONTENT = "loop_view_1_content";

    /**
     * Key of wheel two's item, filled only in the two-wheel and three-wheel modes.
     */
    public static final String LOOP_VIEW_2_CONTENT = "loop_view_2_content";

    /**
     * Key of wheel three's item, filled only in the three-wheel mode.
     */
    public static final String LOOP_VIEW_3_CONTENT = "loop_view_3_content";

    /**
     * Inflated by initView; it is both the popup's content and the anchor passed to
     * showAtLocation.
     */
    private View rootView;
    /**
     * Null until builder() runs and null again after destory; show() dereferences it, so it may
     * only be called between those two.
     */
    private PopupWindow window;

    private Context mContext;
    /**
     * All three wheels are inflated and kept in loopViewList whatever the mode, but only the ones
     * the mode needs get items and listeners.
     */
    private HDLoopView loopView_1;
    private HDLoopView loopView_2;
    private HDLoopView loopView_3;
    /**
     * Made visible only in the two-wheel and three-wheel modes.
     */
    private FrameLayout loopView_2_layout;
    private FrameLayout loopView_3_layout;

    /**
     * Item lists are set by the Builder before initView reads them, or later through
     * setView_nData, which also pushes them into the wheel.
     */
    private List<HDLoopViewData> viewDatas_1;
    private List<HDLoopViewData> viewDatas_2;
    private List<HDLoopViewData> viewDatas_3;


    private TextView btnFinish;

    /**
     * One of the three mode constants, defaulting to 0 (single wheel). Any other value sets up
     * only wheel one and keeps the finish button from ever notifying the listener.
     */
    private int viewMode;

    private onSelectedItemListener listener;
    /**
     * Receives wheel one's selection changes.
     */
    private onLoopView_1SelectedChangeListener selectedChangeListener;
    /**
     * Receives wheel two's selection changes, but is attached only in the three-wheel mode.
     */
    private onLoopView_1SelectedChangeListener selected2ChangeListener;

    /**
     * Applied to every configured wheel; stays 0 unless the Builder sets it.
     */
    private float loopViewLineSpacingMultiplier;

    /**
     * Holds all three wheels in every mode; isFlying scans it.
     */
    private List<HDLoopView> loopViewList = new ArrayList<>();

    private boolean isRelate = false;

    /**
     * Read by initView and when flinging stops, so it must be set through the Builder before
     * builder().
     */
    private int btnTextColor = Color.BLACK;
    /**
     * 初始化数据
     *
     * @param context
     */
    public HDBottomWheelSheet(Context context) {
        // Only stores the context; no views exist until initView runs.
        this.mContext = context;
    }

    private void initWindow() {
        // Width and height of -1 (MATCH_PARENT) make the popup cover the whole screen, and true
        // makes it focusable.
        window = new PopupWindow(rootView,-1,-1,true);
        window.setOutsideTouchable(false);
        // Semi-transparent black (alpha 180 of 255) dims the screen behind the sheet.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(180,0,0,0)));
        window.setAnimationStyle(R.style.popwindow_anim_style);
    }
    /**
     * 初始化界面并添加各种监听器
     */
    private void initView(){
        // Inflated without a parent because the PopupWindow supplies the container.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_wheel_view,null);
        rootView.setFocusable(true);

        btnFinish = (TextView) rootView.findViewById(R.id.btn_save);
        btnFinish.setTextColor(btnTextColor);
        loopView_1 = (HDLoopView) rootView.findViewById(R.id.loop_view_1);

        loopView_2_layout = (FrameLayout) rootView.findViewById(R.id.loop_view_2_layout);
        loopView_2 = (HDLoopView) rootView.findViewById(R.id.loop_view_2);

        loopView_3_layout = (FrameLayout) rootView.findViewById(R.id.loop_view_3_layout);
        loopView_3 = (HDLoopView) rootView.findViewById(R.id.loop_view_3);

        // Clearing first keeps exactly three entries even if initView runs again.
        loopViewList.clear();

        loopViewList.add(loopView_1);
        loopViewList.add(loopView_2);
        loopViewList.add(loopView_3);

        // Each wheel gates the finish button. Starting to fling disables and grays it. Stopping
        // restores it only if no other wheel is still flinging: if wheels one and two both spin
        // and wheel one stops first, the button stays off until wheel two stops.
        loopView_1.setScrollListener(new HDLoopView.onScrollListener() {
            @Override
            public void onFlying(boolean isFlying) {
                if(isFlying){
                    btnFinish.setEnabled(false);
                    btnFinish.setTextColor(mContext.getResources().getColor(R.color.color_dddddd));
                }else if(!isFlying(loopView_1)){
                    btnFinish.setEnabled(true);
                    btnFinish.setTextColor(btnTextColor);
                }
            }
        });

        // Same gating as wheel one, checking wheels one and three.
        loopView_2.setScrollListener(new HDLoopView.onScrollListener() {
            @Override
            public void onFlying(boolean isFlying) {
                if(isFlying){
                    btnFinish.setEnabled(false);
                    btnFinish.setTextColor(mContext.getResources().getColor(R.color.color_dddddd));
                }else if(!isFlying(loopView_2)){
                    btnFinish.setEnabled(true);
                    btnFinish.setTextColor(btnTextColor);
                }
            }
        });

        // Same gating as wheel one, checking wheels one and two.
        loopView_3.setScrollListener(new HDLoopView.onScrollListener() {
            @Override
            public void onFlying(boolean isFlying) {
                if(isFlying){
                    btnFinish.setEnabled(false);
                    btnFinish.setTextColor(mContext.getResources().getColor(R.color.color_dddddd));
                }else if(!isFlying(loopView_3)){
                    btnFinish.setEnabled(true);
                    btnFinish.setTextColor(btnTextColor);
                }
            }
        });

        // Wheels stop at their ends instead of wrapping, and show 7 rows.
        loopView_1.setNotLoop();
        loopView_1.setItemsVisibleCount(7);
        loopView_1.setLineSpacingMultiplier(loopViewLineSpacingMultiplier);
        loopView_1.setItems(viewDatas_1);
        // Forwards each non-null selection on wheel one; null items are dropped.
        loopView_1.setListener(new HDLoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(HDLoopViewData item) {
                if(selectedChangeListener !=null){
                    if(item!=null){
                        HDLogger.d("supplement on loopview1 data select " + item.getName());
                        selectedChangeListener.onSelectedChange(item);
                    }
                }
            }
        });

        // Wheel two is set up in both the two-wheel and three-wheel modes.
        if (viewMode == COUPLE_WHEEL_VIEW || viewMode == THREE_WHEEL_VIEW) {
            loopView_2_layout.setVisibility(View.VISIBLE);
            loopView_2.setNotLoop();
            loopView_2.setItemsVisibleCount(7);
            loopView_2.setLineSpacingMultiplier(loopViewLineSpacingMultiplier);
            loopView_2.setItems(viewDatas_2);

            // Only the three-wheel mode hooks wheel two's selection, so selected2ChangeListener
            // never fires in the two-wheel mode.
            if (viewMode == THREE_WHEEL_VIEW) {
                loopView_2.setListener(new HDLoopView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(HDLoopViewData item) {
                        if(selected2ChangeListener !=null){
                            if(item!=null){
                                HDLogger.d("supplement on loopview2 data select " + item.getName());
                                selected2ChangeListener.onSelectedChange(item);
                            }
                        }
                    }
                });
            }
        }
        if (viewMode == THREE_WHEEL_VIEW) {
            loopView_3_layout.setVisibility(View.VISIBLE);
            loopView_3.setNotLoop();
            loopView_3.setItemsVisibleCount(7);
            loopView_3.setLineSpacingMultiplier(loopViewLineSpacingMultiplier);
            loopView_3.setItems(viewDatas_3);
        }

        // The listener is called only when every wheel of the mode has stopped and each one
        // yielded an item. In the two-wheel mode with wheel two empty, the map has size 1, so
        // nothing is reported. The sheet is dismissed either way.
        btnFinish.setOnClickListener(new HDOnFilterDoubleClickListener() {
            @Override
            public void onClicked(View view) {
                if (listener != null) {
                    Map<String, HDLoopViewData> data = getSelectedData();
                    switch (viewMode) {
                        case SINGLE_WHEEL_VIEW:
                            // isFly is checked again here, besides the button being disabled
                            // during a fling.
                            if(!loopView_1.isFly() && data.size() == 1){
                                listener.onSelectedItem(data);
                            }
                            break;
                        case COUPLE_WHEEL_VIEW:
                            if(!loopView_1.isFly() && !loopView_2.isFly() && data.size() == 2){
                                listener.onSelectedItem(data);
                            }
                            break;
                        case THREE_WHEEL_VIEW:
                            if(!loopView_1.isFly() && !loopView_2.isFly() && !loopView_3.isFly()
                                    && data.size() == 3){
                                listener.onSelectedItem(data);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Runs even when no listener is set or the checks failed, so a tap always closes
                // the sheet.
                dismissDialog();
            }
        });
        // The window is created last because it wraps rootView, which is inflated above.
        initWindow();
    }

    /**
     * One map is reused and cleared on every finish press, so the map a listener received changes
     * on the next press.
     */
    public Map<String, HDLoopViewData> selectedData;
    /**
     * Only the wheels of the current mode contribute, and a wheel with no selection adds no key.
     * An unknown mode returns null.
     */
    private Map<String, HDLoopViewData> getSelectedData() {
        if(selectedData == null){
            selectedData = new HashMap<>();
        }
        selectedData.clear();
        switch (viewMode) {
            case SINGLE_WHEEL_VIEW:
                if(loopView_1.getSelectedItemData() != null){
                    selectedData.put(LOOP_VIEW_1_CONTENT,loopView_1.getSelectedItemData());
                }
                break;
            case COUPLE_WHEEL_VIEW:
                if(loopView_1.getSelectedItemData() != null){
                    selectedData.put(LOOP_VIEW_1_CONTENT,loopView_1.getSelectedItemData());
                }
                if(loopView_2.getSelectedItemData() != null){
                    selectedData.put(LOOP_VIEW_2_CONTENT,loopView_2.getSelectedItemData());
                }
                break;
            case THREE_WHEEL_VIEW:
                if(loopView_1.getSelectedItemData() != null){
                    selectedData.put(LOOP_VIEW_1_CONTENT,loopView_1.getSelectedItemData());
                }
                if(loopView_2.getSelectedItemData() != null){
                    selectedData.put(LOOP_VIEW_2_CONTENT,loopView_2.getSelectedItemData());
                }
                if(loopView_3.getSelectedItemData() != null){
                    selectedData.put(LOOP_VIEW_3_CONTENT,loopView_3.getSelectedItemData());
                }
                break;
            default:
                return null;
        }
        return selectedData;
    }


    /**
     * Toggles the popup: dismisses it when shown, otherwise opens it full-screen with bottom
     * gravity.
     */
    public void show() {
        if (window.isShowing()) {
            window.dismiss();
        } else {
            window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The null check lets this run after destory; exceptions thrown by dismiss are caught and
     * printed.
     */
    public void dismissDialog() {
        if (window != null && window.isShowing()) {
            try {
                window.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Replaces the list and refreshes the wheel at once; the wheel only exists after builder(), so
     * call this afterwards.
     */
    public void setView_2Data(List<HDLoopViewData> view_2Data) {
        this.viewDatas_2 = view_2Data;
        loopView_2.setItems(viewDatas_2);
    }


    public void setView_1Data(List<HDLoopViewData> view_1Data) {
        this.viewDatas_1 = view_1Data;
        loopView_1.setItems(viewDatas_1);
    }

    public void setView_3Data(List<HDLoopViewData> view_3Data) {
        this.viewDatas_3 = view_3Data;
        loopView_3.setItems(viewDatas_3);
    }

    /**
     * The index is handed to the wheel unchanged; HDLoopView decides how out-of-range values are
     * handled.
     */
    public void setView_1CurrentIndex(int index) {
        loopView_1.setCurrentPosition(index);
    }

    public void setView_2CurrentIndex(int index) {
        loopView_2.setCurrentPosition(index);
    }

    public void setView_3CurrentIndex(int index) {
        loopView_3.setCurrentPosition(index);
    }

    /**
     * Each setter writes directly into one sheet instance, and builder() returns that same
     * instance, so use a new Builder for each sheet.
     */
    public static class Builder {
        private HDBottomWheelSheet bottomWeelSheet;

        public Builder(Context context) {
            bottomWeelSheet = new HDBottomWheelSheet(context);
        }

        public Builder setViewMode(int mode) {
            bottomWeelSheet.viewMode = mode;
            return this;
        }

        public Builder setSingleViewData(List<HDLoopViewData> view_1Data) {
            bottomWeelSheet.viewDatas_1 = view_1Data;
            return this;
        }

        public Builder setCoupleViewData(List<HDLoopViewData> view_1Data, List<HDLoopViewData> view_2Data) {
            bottomWeelSheet.viewDatas_1 = view_1Data;
            bottomWeelSheet.viewDatas_2 = view_2Data;
            return this;
        }

        public Builder setThreeViewData(List<HDLoopViewData> view_1Data, List<HDLoopViewData> view_2Data, List<HDLoopViewData> view_3Data) {
            bottomWeelSheet.viewDatas_1 = view_1Data;
            bottomWeelSheet.viewDatas_2 = view_2Data;
            bottomWeelSheet.viewDatas_3 = view_3Data;
            return this;
        }

        public Builder setCoupleDataRelate(boolean relateWithView_1) {
            bottomWeelSheet.isRelate = relateWithView_1;
            return this;
        }

        public Builder setListener(onSelectedItemListener listener) {
            bottomWeelSheet.listener = listener;
            return this;
        }

        public Builder setOnView_1SelectedChangeListener(onLoopView_1SelectedChangeListener changeListener) {
            bottomWeelSheet.selectedChangeListener = changeListener;
            return this;
        }

        /**
         * Takes effect only in the three-wheel mode; the same interface type serves both wheels.
         */
        public Builder setOnView_2SelectedChangeListener(onLoopView_1SelectedChangeListener changeListener) {
            bottomWeelSheet.selected2ChangeListener = changeListener;
            return this;
        }

        public Builder setLoopViewLineSpacingMultiplier(float multiplier) {
            bottomWeelSheet.loopViewLineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder setFinishBtnTextColor(int textColor){
            bottomWeelSheet.btnTextColor = textColor;
            return this;
        }

        /**
         * Runs initView; calling it again re-inflates the views and replaces the window.
         */
        public HDBottomWheelSheet builder() {
            bottomWeelSheet.initView();
            return bottomWeelSheet;
        }
    }

    public interface onLoopView_1SelectedChangeListener {
        void onSelectedChange(HDLoopViewData data);
    }

    /**
     * The map is keyed by the LOOP_VIEW_n_CONTENT constants and holds one entry per wheel of the
     * mode.
     */
    public interface onSelectedItemListener {
        void onSelectedItem(Map<String, HDLoopViewData> resultMap);
    }



    /**
     * Dismisses the popup, drops the window and context, and destroys the wheels the mode uses;
     * show() cannot be used afterwards.
     */
    public void destory() {
        dismissDialog();
        window = null;
        mContext = null;
        if(viewMode == SINGLE_WHEEL_VIEW){
            loopView_1.destory();
        }else if(viewMode == COUPLE_WHEEL_VIEW){
            loopView_1.destory();
            loopView_2.destory();
        }else if(viewMode == THREE_WHEEL_VIEW){
            loopView_1.destory();
            loopView_2.destory();
            loopView_3.destory();
        }
        selectedChangeListener = null;
        listener = null;
    }

    /**
     * Returns true if any wheel other than curView is flinging. Hidden wheels are checked too,
     * since the list always holds all three.
     */
    private boolean isFlying(HDLoopView curView){
        //判断除当前HDLoopView之外是否还有正在滚动的HDLoopView
        for(HDLoopView view : loopViewList){
            if(view == curView){
                continue;
            }
            if(view.isFly()){
                return true;
            }
        }
        return false;
    }
}
