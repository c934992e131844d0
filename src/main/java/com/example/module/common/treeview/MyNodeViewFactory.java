/*
 * Inflates tree rows and fills each one from a TreeNode, picking its indent and text color by the
 * node's level.
 */
package com.example.module.common.treeview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * 三级频道节点的视图：按层级缩进和着色，有子节点时显示展开/收起箭头
 */
public class MyNodeViewFactory {

    private static final int[] LEVEL_COLORS = {Color.parseColor("#333333"), Color.parseColor("#555555"), Color.parseColor("#777777")};

    public View createNodeView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree_node, parent, false);
    }

    public void bindNodeView(View view, TreeNode node) {
        // Clamps the level into 0..2, so the hidden root at -1 and any level past 2 reuse the
        // nearest color.
        int level = Math.max(0, Math.min(node.getLevel(), LEVEL_COLORS.length - 1));
        // The indent is 20 dp per level plus one, e.g. level 1 at density 2 gives 80 px of left
        // padding.
        int indent = (int) (20 * (level + 1) * view.getResources().getDisplayMetrics().density);
        view.setPadding(indent, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        TextView name = view.findViewById(R.id.tree_node_name);
        name.setText(node.getValue().toString());
        name.setTextColor(LEVEL_COLORS[level]);
        TextView arrow = view.findViewById(R.id.tree_node_arrow);
        // INVISIBLE, not GONE, keeps the arrow's space in leaf rows.
        arrow.setVisibility(node.hasChild() ? View.VISIBLE : View.INVISIBLE);
        arrow.setText(node.isExpanded() ? "▾" : "▸");
    }
}
