/*
 * A popup action sheet pinned to the bottom of the screen, with an optional tip line, a cancel
 * button and up to two operation buttons. Callers fill a Builder with items, tip and listener;
 * build() then inflates the layout and creates the PopupWindow in one pass, so everything must be
 * set before build. Tapping an operation reports that item's own index to the listener, while
 * cancel only dismisses. show() toggles the window, and destory() releases it.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.common.HDOnFilterDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class HDBottomSheet {
    private Context mContext;
    private View rootView;
    private String tips;
    private TextView tvTip;
    private Button tvOperation_1;
    private Button tvOperation_2;
    private Button tvOperationCancel;
    /**
     * Created lazily by Builder.addItem; only its first two entries are ever rendered.
     */
    private List<Item> itemList;
    private PopupWindow window;
    private OperationOnClickListener listener;


    public HDBottomSheet(Context context) {
        this.mContext = context;
    }

    /**
     * Reads entry 0, so it runs only when at least one item exists.
     */
    private void initOperation_1(View view) {
        tvOperation_1 = (Button) view.findViewById(R.id.operation_1);
        tvOperation_1.setVisibility(View.VISIBLE);
        tvOperation_1.setText(itemList.get(0).title);
        tvOperation_1.setOnClickListener(new HDOnFilterDoubleClickListener() {
            @Override
            public void onClicked(View view) {
                // Reports the index stored in the Item, which can differ from its position in the
                // list.
                listener.onOperationClick(itemList.get(0).getIndex());
            }
        });
    }

    private void initOperation_2(View view) {
        tvOperation_2 = (Button) view.findViewById(R.id.operation_2);
        tvOperation_2.setVisibility(View.VISIBLE);
        tvOperation_2.setText(itemList.get(1).title);
        // A titleColor of -1 keeps the colour from the layout; the first button never applies
        // titleColor at all.
        if (itemList.get(1).titleColor != -1) {
            tvOperation_2.setTextColor(itemList.get(1).titleColor);
        }
        tvOperation_2.setOnClickListener(new HDOnFilterDoubleClickListener() {
            @Override
            public void onClicked(View view) {
                listener.onOperationClick(itemList.get(1).getIndex());
            }
        });
    }

    /**
     * With a null or empty item list this returns before anything is inflated, leaving rootView
     * and window null; show() therefore needs at least one added item.
     */
    private void initView() {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_sheet, null);
        rootView.setFocusable(true);

        tvOperationCancel = (Button) rootView.findViewById(R.id.operation_cancel);
        tvOperationCancel.setOnClickListener(new HDOnFilterDoubleClickListener() {
            @Override
            public void onClicked(View view) {
                dismissDialog();
            }
        });

        // The tip and its divider line appear only for a non-empty tip; otherwise they keep the
        // layout's default visibility.
        if (tips != null && !"".equals(tips)) {
            tvTip = (TextView) rootView.findViewById(R.id.operation_tip);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tips);
            View spliteLine_0 = rootView.findViewById(R.id.splite_line_0);
            spliteLine_0.setVisibility(View.VISIBLE);
        }
        // A list of three or more items matches no case, so no operation button is made visible.
        switch (itemList.size()) {
            case 1:
                initOperation_1(rootView);
                break;
            case 2:
                initOperation_1(rootView);
                initOperation_2(rootView);
                break;
        }

        initWindow();
    }


    private void initWindow() {
        // The window is full screen and focusable, and it does not close on outside touches. The
        // backdrop is black at alpha 180 of 255, so the screen behind stays dimly visible.
        window = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(180, 0, 0, 0)));
        window.setAnimationStyle(R.style.popwindow_anim_style);
    }

    /**
     * Safe to call repeatedly or before showing. Any exception from dismiss is printed rather than
     * propagated.
     */
    public void dismissDialog() {
        if (window != null && window.isShowing()) {
            try {
                window.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After this, window is null, so show() can no longer be called on this instance.
     */
    public void destory() {
        dismissDialog();
        window = null;
        mContext = null;
    }

    /**
     * Acts as a toggle: calling it while the sheet is visible dismisses the sheet instead of
     * showing it again.
     */
    public void show() {
        if (window.isShowing()) {
            window.dismiss();
        } else {
            window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public static interface OperationOnClickListener {
        public abstract void onOperationClick(int operation_index);
    }

    /**
     * One operation entry: the index passed back to the listener, the button title, and a text
     * colour where -1 means the layout default.
     */
    public static class Item {
        private int index;
        private String title;
        private int titleColor;

        public Item(int index, String title, int titleColor) {
            this.index = index;
            this.title = title;
            this.titleColor = titleColor;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Writes straight into the private fields of a single sheet instance. Calling build again on
     * the same builder re-inflates the views and replaces the window.
     */
    public static class Builder {
        private HDBottomSheet bottomSheet;

        public Builder(Context context) {
            bottomSheet = new HDBottomSheet(context);
        }

        public void addItem(Item item) {
            if (bottomSheet.itemList == null) {
                bottomSheet.itemList = new ArrayList<Item>();
            }
            bottomSheet.itemList.add(item);
        }

        public void setTip(String tip) {
            bottomSheet.tips = tip;
        }

        public void setListener(OperationOnClickListener listener) {
            bottomSheet.listener = listener;
        }

        public HDBottomSheet build() {
            bottomSheet.initView();
            return bottomSheet;
        }
    }
}
