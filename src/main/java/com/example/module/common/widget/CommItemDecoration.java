/*
 * Reserves and paints a gap after each list item. getItemOffsets makes room on the right or at the
 * bottom depending on orientation, and onDraw fills that strip with the paint's color beside every
 * attached child. size is in pixels as passed; the two factories differ only in the horizontal
 * flag.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的分隔: 横向列表在项的右边, 纵向列表在项的下边, 画成给定颜色和宽度。
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean horizontal;
    private final int size;
    private final Paint paint = new Paint();

    private CommItemDecoration(boolean horizontal, int color, int size) {
        this.horizontal = horizontal;
        this.size = size;
        paint.setColor(color);
    }

    public static CommItemDecoration createHorizontal(Context context, int color, int size) {
        return new CommItemDecoration(true, color, size);
    }

    public static CommItemDecoration createVertical(Context context, int color, int size) {
        return new CommItemDecoration(false, color, size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last adapter item gets no offset, so no gap follows the end of the list.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            return;
        }
        if (horizontal) {
            outRect.right = size;
        } else {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                // The strip starts at the child's right edge, e.g. a child ending at x 200 with
                // size 2 paints x 200 to 202.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
