/*
 * A training-class list adapter that uses PxbListAdapter only to create row holders. It keeps its
 * own PxbInfo list and always adds one footer position after the rows. AddHeaderItem replaces the
 * list and AddFooterItem appends to it. Those two, changeMoreStatus and setIsShowScreen each
 * trigger a full rebind, which shows or hides the footer and enables or disables the rows.
 */
package com.example.module.trainclass.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.trainclass.R;
import com.example.module.trainclass.bean.PxbInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训班列表，行与 PxbListAdapter 相同，末尾一行为加载更多（moreStatus 0 时显示）。
 * 筛选面板展开时各行不响应点击。
 */
public class PxItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows use view type 0 and the footer uses 1, so rows.OnCreateViewHolder is only ever asked
     * for type 0.
     */
    private static final int TYPE_FOOTER = 1;

    /**
     * Used only as a holder factory; its own data is never filled here.
     */
    private PxbListAdapter rows;
    private List<PxbInfo> list = new ArrayList<>();
    /**
     * 0 shows the load-more footer and any other value hides it. It starts at 0, so the footer is
     * visible until changed.
     */
    private int moreStatus;
    private boolean isShowScreen;

    public PxItemAdapter(Context context) {
        rows = new PxbListAdapter(context);
    }

    public void AddHeaderItem(List<PxbInfo> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void AddFooterItem(List<PxbInfo> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void changeMoreStatus(int status) {
        moreStatus = status;
        notifyDataSetChanged();
    }

    public void setIsShowScreen(boolean isShowScreen) {
        this.isShowScreen = isShowScreen;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index list.size(). With 3 rows, positions 0-2 are rows and 3 is the
        // footer; an empty list has only the footer, at 0.
        return position == list.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_common, parent, false)) {
            };
        }
        return rows.OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == list.size()) {
            // A hidden footer is set to GONE but still takes up a position in the count.
            holder.itemView.setVisibility(moreStatus == 0 ? View.VISIBLE : View.GONE);
            return;
        }
        ((BaseViewHolder<PxbInfo>) holder).setData(list.get(position));
        // Rows are disabled while the filter panel is shown, and enabled again on the next rebind
        // after setIsShowScreen(false).
        holder.itemView.setEnabled(!isShowScreen);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so the count is never below 1.
        return list.size() + 1;
    }
}
