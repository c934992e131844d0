/*
 * Mutable node holding a display value, a level, a channel id, an expansion flag and an ordered
 * child list. TreeView reads the flag and the children to decide which nodes show.
 */
package com.example.module.common.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：显示的值、层级（0 起）、频道 id 和子节点，展开时显示子节点
 */
public class TreeNode {

    private Object value;
    private int level;
    private int channelId;
    private boolean expanded;
    /**
     * The order of addChild calls is the display order; addChild does not set the child's level,
     * so callers set it to the parent's level plus one.
     */
    private List<TreeNode> children = new ArrayList<>();

    public TreeNode(Object value) {
        this.value = value;
    }

    /**
     * 不显示的根节点，总是展开，其子节点为第一级
     */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.setLevel(-1);
        root.expanded = true;
        return root;
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    /**
     * Returns the live list, so changes made to it change the tree.
     */
    public List<TreeNode> getChildren() {
        return children;
    }

    public Object getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
