package com.example.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 分段选择: 布局里写的子控件(如"必修""选修"两个 TextView)就是各段, 第一段初始选中;
 * 点击一段选中它(setSelected)并通知监听。
 */
public class SegmentControlView extends LinearLayout {

    private OnSegmentChangedListener listener;

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setSelected(i == 0);
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        return;
                    }
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(j == index);
                    }
                    if (listener != null) {
                        listener.onSegmentChanged(index);
                    }
                }
            });
        }
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }
}
