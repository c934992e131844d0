/*
 * Fetches a group tree for a parent id; the callback gets a TreeNode root, an error message or a
 * bare failure.
 */
package com.example.module.common.source;

import com.example.module.common.treeview.TreeNode;

public interface GroupTreeListSource {

    void getTreeGroudList(String ParentId, GetTreeGroudList groupTreeBack);

    interface GetTreeGroudList {
        void getGroupListSuccess(TreeNode root);

        void OnError(String message);

        void OnFailure();
    }
}
