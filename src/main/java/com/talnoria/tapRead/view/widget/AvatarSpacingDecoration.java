/*
 * Item decoration that adds a fixed gap to the left of every item except the one at adapter
 * position 0, spacing a row of items without a leading margin.
 */
package com.talnoria.tapRead.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AvatarSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public AvatarSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that has been removed, so
        // such a view takes the spacing branch.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = 0;
        } else {
            outRect.left = spacing;
        }
    }
}
