/*
 * Reserves space under each row in getItemOffsets and paints the drawable into that space in
 * onDraw.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线: 在每一行下面画给定的Drawable(高度取其固有高度)
 */
public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DrawableDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A drawable with no intrinsic height reports -1, which max clamps to 0, so no space is
        // reserved.
        outRect.set(0, 0, 0, Math.max(divider.getIntrinsicHeight(), 0));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The bounds run between the parent's left and right padding, and downward from the
            // child's bottom by the drawable's height: a child ending at 120 with a 2 px drawable
            // gets 120 to 122. The last child gets a divider too.
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + Math.max(divider.getIntrinsicHeight(), 0));
            divider.draw(c);
        }
    }
}
