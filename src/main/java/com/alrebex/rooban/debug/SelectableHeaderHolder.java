package com.alrebex.rooban.debug;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.unnamed.b.atv.model.TreeNode;

/**
 * 可选择的调试树节点：在 IconTreeItemHolder 的一行前加一个勾选框，
 * 只在树的选择模式下显示，勾选状态写回节点（TreeNode.setSelected）。
 */
public class SelectableHeaderHolder extends IconTreeItemHolder {

    private CheckBox checkBox;

    public SelectableHeaderHolder(Activity context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, IconTreeItem value) {
        View view = super.createNodeView(node, value);
        checkBox = new CheckBox(context);
        checkBox.setVisibility(View.GONE);
        checkBox.setChecked(node.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                node.setSelected(isChecked);
            }
        });
        rowView.addView(checkBox, 0);
        return view;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        checkBox.setVisibility(editModeEnabled ? View.VISIBLE : View.GONE);
        checkBox.setChecked(mNode.isSelected());
    }
}
