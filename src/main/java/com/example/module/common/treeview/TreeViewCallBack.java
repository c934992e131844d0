/*
 * Receives each clicked tree node from TreeViewAdapter, before that node's expansion toggles.
 */
package com.example.module.common.treeview;

public interface TreeViewCallBack {

    void onChannelClick(TreeNode node);
}
