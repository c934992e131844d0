/*
 * Shows a tree as a flat RecyclerView list. nodes caches TreeView's visible nodes, and
 * MyNodeViewFactory builds and binds each row. A click on a node with children toggles it in
 * TreeView, recomputes nodes and redraws the whole list.
 */
package com.example.module.common.treeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 显示树的可见节点；点击节点先通知 TreeViewCallBack，有子节点的再展开或收起
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyNodeViewFactory factory;
    private TreeViewCallBack callBack;
    private TreeView treeView;
    /**
     * Snapshot of the visible nodes; it must be recomputed after any expansion change, or
     * positions point at the wrong nodes.
     */
    private List<TreeNode> nodes;

    public TreeViewAdapter(Context context, TreeNode root, MyNodeViewFactory factory, TreeViewCallBack callBack) {
        this.factory = factory;
        this.callBack = callBack;
        setTreeView(new TreeView(root, context, factory));
    }

    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
        nodes = treeView.getVisibleNodes();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(factory.createNodeView(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TreeNode node = nodes.get(position);
        factory.bindNodeView(holder.itemView, node);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires for leaves and parents alike, before any toggle.
                callBack.onChannelClick(node);
                if (node.hasChild()) {
                    treeView.toggleNode(node);
                    nodes = treeView.getVisibleNodes();
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }
}
