/*
 * Pull-to-refresh list that stacks a RecyclerView inside a SwipeRefreshLayout, a centered
 * ProgressBar and an error TextView in one FrameLayout. show() makes exactly one of the three
 * visible and always stops the refresh spinner. An observer on the current adapter switches back
 * to the list when the data set changes or items are inserted. Callers can therefore show
 * progress, start a load, and let the next adapter update reveal the list. Pull-to-refresh stays
 * off until setRefreshListener is called, and load-more is handed to RecyclerArrayAdapter.
 */
package com.example.module.common.easyrecycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;

/**
 * 可下拉刷新的列表, 另有加载中和加载失败两种状态; 适配器数据一变就停止刷新并显示列表。
 */
public class EasyRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mPtrLayout;
    private RecyclerView mRecycler;
    private ProgressBar mProgressView;
    private TextView mErrorView;

    /**
     * Handles only onChanged and onItemRangeInserted, so removals or single-item updates leave the
     * shown view unchanged.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showRecycler();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showRecycler();
        }
    };

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        mPtrLayout = new SwipeRefreshLayout(context);
        // Disabled until a refresh listener is set, so pulling down does nothing by default.
        mPtrLayout.setEnabled(false);
        mPtrLayout.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressView = new ProgressBar(context);
        addView(mProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView = new TextView(context);
        mErrorView.setText("加载失败");
        addView(mErrorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts with the list visible and the progress and error views hidden.
        showRecycler();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限时(如滚动布局里的 wrap_content), 列表取其各行的高度
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && mPtrLayout.getVisibility() == VISIBLE) {
            // The list is measured with an unspecified height, so it reports its full content
            // height, and the frame then takes exactly that height. For example, 5 rows of 100px
            // give 500px. This applies only while the list is the visible view.
            mRecycler.measure(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mRecycler.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering from the old adapter stops its later changes from switching this view's
        // state.
        if (mRecycler.getAdapter() != null) {
            mRecycler.getAdapter().unregisterAdapterDataObserver(observer);
        }
        // The adapter must not be null; a null here throws NullPointerException.
        adapter.registerAdapterDataObserver(observer);
        mRecycler.setAdapter(adapter);
        showRecycler();
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        // Progress is shown after setAdapter because setAdapter itself shows the list. The
        // adapter's next notifyDataSetChanged or insert switches back.
        showProgress();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Enables pulling only once someone is listening for the refresh.
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColor(int... colors) {
        mPtrLayout.setColorSchemeColors(colors);
    }

    /**
     * Only forwards to the adapter; this view keeps neither the layout nor the listener.
     */
    public void setOnLoadMoreListener(int moreLayout, RecyclerArrayAdapter adapter, RecyclerArrayAdapter.OnLoadMoreListener listener) {
        adapter.setOnLoadMore(moreLayout, listener);
    }

    public void showProgress() {
        show(mProgressView);
    }

    public void showError() {
        show(mErrorView);
    }

    public void showRecycler() {
        show(mPtrLayout);
    }

    private void show(View view) {
        // Stopping the spinner on every switch means a pull-refresh ends when data arrives, on
        // showError, and on showProgress.
        mPtrLayout.setRefreshing(false);
        mPtrLayout.setVisibility(view == mPtrLayout ? VISIBLE : GONE);
        mProgressView.setVisibility(view == mProgressView ? VISIBLE : GONE);
        mErrorView.setVisibility(view == mErrorView ? VISIBLE : GONE);
    }
}
