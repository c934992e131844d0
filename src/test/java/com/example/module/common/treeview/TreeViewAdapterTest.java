/*
 * Builds a small TreeNode hierarchy and wraps it in a TreeViewAdapter with a MyNodeViewFactory and
 * a TreeView. It then checks that clicking rows expands and collapses nodes while every click is
 * passed to the listener. tap simulates one click by creating a fresh holder, binding it to a
 * position and clicking its item view.
 */
package com.example.module.common.treeview;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TreeViewAdapterTest {

    /**
     * Receives each node the adapter reports on click, in click order.
     */
    private final List<TreeNode> clicked = new ArrayList<>();

    private static TreeNode node(String name, int channelId, int level) {
        TreeNode node = new TreeNode(name);
        node.setChannelId(channelId);
        node.setLevel(level);
        return node;
    }

    private RecyclerView.ViewHolder tap(TreeViewAdapter adapter, int position) {
        // A new FrameLayout parent and view type 0 are enough for binding; each call builds a
        // separate holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
        return holder;
    }

    @Test
    public void tapReportsChannelAndTogglesNodeWithChildren() {
        TreeNode root = TreeNode.root();
        TreeNode parent = node("教育局", 10, 0);
        TreeNode child = node("办公室", 11, 1);
        child.addChild(node("文书组", 12, 2));
        parent.addChild(child);
        root.addChild(node("全部", 0, 0));
        root.addChild(parent);
        MyNodeViewFactory factory = new MyNodeViewFactory();
        TreeViewAdapter adapter = new TreeViewAdapter(RuntimeEnvironment.getApplication(), root, factory, clicked::add);
        adapter.setTreeView(new TreeView(root, RuntimeEnvironment.getApplication(), factory));
        // Only the root's two direct children are listed before any expansion.
        assertEquals(2, adapter.getItemCount());

        // Position 1 is 教育局; tapping it adds 办公室 for 3 rows, then tapping 办公室 at position 2 adds
        // 文书组 for 4.
        tap(adapter, 1);
        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder second = tap(adapter, 2);
        assertEquals("办公室", ((TextView) second.itemView.findViewById(R.id.tree_node_name)).getText().toString());
        assertEquals(4, adapter.getItemCount());
        // 文书组 has no children, so the count stays 4, yet the click is still reported: the third
        // entry holds channel 12.
        tap(adapter, 3);
        assertEquals(4, adapter.getItemCount());
        assertEquals(12, clicked.get(2).getChannelId());

        // Collapsing 教育局 also removes the nested 文书组 row, back to 2 rows, and all four taps were
        // reported.
        tap(adapter, 1);
        assertEquals(2, adapter.getItemCount());
        assertEquals(4, clicked.size());
    }
}
