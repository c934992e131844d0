/*
 * Horizontally scrolling tab bar built on one inner LinearLayout strip. newTab creates a clickable
 * TextView wrapper, addTab appends it and records its index, and select keeps a single selected
 * tab, recoloring the old and new tabs and reporting to the listener. Selection state lives only
 * in selected, which both clicks and addTab use.
 */
package com.example.module.common.xtablayoutview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滚动的标签栏。添加的第一个标签自动选中; 点击标签选中它并通知监听。
 */
public class XTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private OnTabSelectedListener listener;
    private Tab selected;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private final TextView view;
        /**
         * -1 until addTab; after that it is the tab's index in the strip at the time it was added.
         */
        private int position = -1;

        private Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(Tab.this);
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = strip.getChildCount();
        strip.addView(tab.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tab.view.setTextColor(Color.DKGRAY);
        // Only the first added tab is selected here, and that reaches the listener only if the
        // listener was set before addTab.
        if (selected == null) {
            select(tab);
        }
    }

    private void select(Tab tab) {
        Tab old = selected;
        // Clicking the current tab reports a reselect with no recoloring.
        if (old == tab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // The old tab is unselected before the new one is selected, so listeners see
        // onTabUnselected, then onTabSelected.
        selected = tab;
        if (old != null) {
            old.view.setTextColor(Color.DKGRAY);
            if (listener != null) {
                listener.onTabUnselected(old);
            }
        }
        tab.view.setTextColor(Color.RED);
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }
}
