/*
 * Computes the visible nodes of a TreeNode tree from each node's expanded flag, and flips that
 * flag on toggle.
 */
package com.example.module.common.treeview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理树的展开状态，给出当前应显示的节点
 */
public class TreeView {

    private TreeNode root;

    public TreeView(TreeNode root, Context context, MyNodeViewFactory factory) {
        this.root = root;
    }

    /**
     * 从上到下排列的可见节点：根的子节点，以及每个展开节点的子节点
     */
    public List<TreeNode> getVisibleNodes() {
        List<TreeNode> nodes = new ArrayList<>();
        addVisible(root, nodes);
        return nodes;
    }

    /**
     * Depth-first preorder, and a collapsed node adds nothing below it, e.g. a root with collapsed
     * A (child A1) and B gives [A, B]; expanding A gives [A, A1, B].
     */
    private void addVisible(TreeNode node, List<TreeNode> nodes) {
        if (!node.isExpanded()) {
            return;
        }
        for (TreeNode child : node.getChildren()) {
            nodes.add(child);
            addVisible(child, nodes);
        }
    }

    public void toggleNode(TreeNode node) {
        node.setExpanded(!node.isExpanded());
    }
}
