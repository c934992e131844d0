/*
 * Keeps items in mObjects and appends one footer row when the list is non-empty and the matching
 * layout is set. The footer uses the load-more layout while more pages may exist, and the no-more
 * layout after an empty page. Binding the load-more footer calls the listener and sets loading
 * until the next addAll or clear, so repeated binds send no duplicate requests. Subclasses build
 * item holders in OnCreateViewHolder, and this class adds item-click wiring.
 */
package com.example.module.common.easyrecycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 数据列表适配器。有数据时末尾是"加载更多"行(setOnLoadMore), 它一显示就请求下一页;
 * addAll 一个空集合表示没有更多, 此时末尾换成 setNoMore 的布局(没设则不显示)。
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Negative so the footer types never match the 0 that getItemViewType returns for every data
     * row.
     */
    private static final int TYPE_MORE = -101;
    private static final int TYPE_NO_MORE = -102;

    protected Context mContext;
    protected List<T> mObjects = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int moreLayout;
    private int noMoreLayout;
    /**
     * Set by addAll with a null or empty collection; reset only by clear.
     */
    private boolean noMore;
    /**
     * Set when onLoadMore is fired; cleared by addAll or clear.
     */
    private boolean loading;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnLoadMore(int layoutRes, OnLoadMoreListener listener) {
        moreLayout = layoutRes;
        mLoadMoreListener = listener;
    }

    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
    }

    public void addAll(Collection<? extends T> collection) {
        addAll(collection, true);
    }

    public void addAll(Collection<? extends T> collection, boolean notify) {
        // Cleared first so that the next time the footer is bound, it can request another page.
        loading = false;
        // A null or empty page adds nothing and switches the footer to the no-more layout, or to
        // no footer if that layout is 0.
        noMore = collection == null || collection.isEmpty();
        if (!noMore) {
            mObjects.addAll(collection);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mObjects.clear();
        noMore = false;
        loading = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * Returns 0 when there should be no footer: either the list is empty or the chosen layout was
     * never set. For example, with 10 items, noMore false and moreLayout set, getItemCount is 11.
     */
    private int footerLayout() {
        if (mObjects.isEmpty()) {
            return 0;
        }
        return noMore ? noMoreLayout : moreLayout;
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (footerLayout() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the data is the footer, and noMore picks which footer type it is.
        if (position >= mObjects.size()) {
            return noMore ? TYPE_NO_MORE : TYPE_MORE;
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            // Footer rows are plain BaseViewHolders, whose setData does nothing.
            return new BaseViewHolder(parent, viewType == TYPE_MORE ? moreLayout : noMoreLayout);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects later inserts.
                    // RecyclerView reports NO_POSITION (-1) while the item's position is pending.
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so partial updates do a full rebind.
        onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < mObjects.size()) {
            holder.setData(getItem(position));
        } else if (!noMore && !loading && mLoadMoreListener != null) {
            loading = true;
            mLoadMoreListener.onLoadMore();
        }
    }
}
