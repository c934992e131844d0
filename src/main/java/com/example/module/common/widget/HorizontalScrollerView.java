/*
 * RecyclerView that always installs a horizontal, non-reversed LinearLayoutManager at
 * construction, so callers only need to set an adapter.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 横向滚动的列表。
 */
public class HorizontalScrollerView extends RecyclerView {

    public HorizontalScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
