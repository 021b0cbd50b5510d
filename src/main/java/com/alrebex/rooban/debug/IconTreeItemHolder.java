package com.alrebex.rooban.debug;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

/**
 * 调试树（AndroidTreeView）的一行：展开标记、图标文字和名称。布局在代码里生成。
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    protected LinearLayout rowView;
    private TextView arrowView;

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        int padding = dp(6);
        rowView = new LinearLayout(context);
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        rowView.setGravity(Gravity.CENTER_VERTICAL);
        rowView.setPadding(padding, padding, padding, padding);

        arrowView = createText(Color.DKGRAY);
        arrowView.setMinWidth(dp(16));
        arrowView.setVisibility(node.isLeaf() ? View.INVISIBLE : View.VISIBLE);
        rowView.addView(arrowView);

        TextView iconView = createText(Color.DKGRAY);
        iconView.setText(value.icon);
        iconView.setPadding(padding, 0, padding, 0);
        rowView.addView(iconView);

        TextView nameView = createText(Color.BLACK);
        nameView.setText(value.text);
        rowView.addView(nameView);

        toggle(node.isExpanded());
        return rowView;
    }

    @Override
    public void toggle(boolean active) {
        arrowView.setText(active ? "-" : "+");
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private TextView createText(int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(color);
        return textView;
    }

    /**
     * 树节点的数据：图标（字符串资源）、显示名称，以及对应的对象（崩溃日志的 File 或界面上的 View）。
     */
    public static class IconTreeItem {
        public int icon;
        public String text;
        public Object value;

        public IconTreeItem(int icon, String text, Object value) {
            this.icon = icon;
            this.text = text;
            this.value = value;
        }
    }
}
