package com.example.module.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list inside the home page's scroll view: the page scrolls, not the list.
 */
public class VerticalScrollLinearLayoutManager extends LinearLayoutManager {

    public VerticalScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
