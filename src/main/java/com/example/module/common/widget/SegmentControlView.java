/*
 * Turns the children present after inflation into mutually exclusive segments. onFinishInflate
 * attaches a click handler to each one, then select repaints all children so only one is selected.
 * Colors come from the colorPrimary resource and white.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * 分段选择: 布局里写的子控件(如"必修""选修"两个 TextView)就是各段, 第一段初始选中;
 * 点击一段选中它(setSelected, 选中段为主色底白字)并通知监听。
 */
public class SegmentControlView extends LinearLayout {

    private OnSegmentChangedListener listener;

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children added after inflation get no click handler.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the segment that is already selected does nothing and does not
                    // notify.
                    if (v.isSelected()) {
                        return;
                    }
                    select(index);
                    if (listener != null) {
                        listener.onSegmentChanged(index);
                    }
                }
            });
        }
        // This runs before any listener can be set, so the initial selection sends no callback.
        select(0);
    }

    private void select(int index) {
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
            child.setBackgroundColor(i == index ? primary : Color.WHITE);
            // Children that are not TextViews get only the background change.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == index ? Color.WHITE : primary);
            }
        }
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }
}
