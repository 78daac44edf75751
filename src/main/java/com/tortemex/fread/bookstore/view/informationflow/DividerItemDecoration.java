/*
 * Draws divider lines between RecyclerView items and reserves space for them. The constructors
 * choose the drawable, either the theme's listDivider or a given resource, and set its thickness.
 * getItemOffsets leaves dividerSize pixels below every item except the last two. onDraw paints a
 * divider beside or below each visible child, depending on the orientation passed in.
 */
package com.tortemex.fread.bookstore.view.informationflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookstore.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * Divider thickness in pixels; it stays 2 unless the resource constructor replaces it with the
     * drawable's intrinsic height.
     */
    private int dividerSize = 2;
    private final static int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Paint  dividerPaint;
    private int  orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Only LinearLayoutManager.VERTICAL or HORIZONTAL is accepted; any other value throws
        // IllegalArgumentException with a localized message read from the app-wide context.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException(AppContextHolder.AppContext.getString(R.string.fy_enter_the_correct_parameters));
        }
        this.orientation=orientation;
        // The TypedArray is read and then recycled; if the theme defines no listDivider, the
        // drawable is null and both draw methods skip it.
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        // Runs the orientation check and theme lookup first, then overrides the drawable and uses
        // its intrinsic height as the thickness.
        this(context,orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        dividerSize = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // VERTICAL draws upright lines to the right of each child, and HORIZONTAL draws lines
        // under each child; the space reserved in getItemOffsets is always below the item.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 10 items, positions 0 to 7 get a bottom gap of dividerSize and positions 8 and 9
        // get none.
        if(parent.getChildAdapterPosition(view)<parent.getAdapter().getItemCount()-2){// 最后两条item的下面不显示分割线
            outRect.set(0, 0, 0, dividerSize);//画item之间的间隔
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Each divider is dividerSize pixels wide, just right of the child's right margin, and
        // spans the parent's full height inside its padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if(null!=divider){
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if(null!=dividerPaint){
                c.drawRect(left,top,right,bottom,dividerPaint);
            }
        }
    }

    /**
     * 画横线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The line spans the full measured width starting at x 0, without the parent's padding,
        // and sits just under the child's bottom margin.
        final int left = 0;
        final int right = parent.getMeasuredWidth();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if(null!=divider){
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if(null!=dividerPaint){
                c.drawRect(left,top,right,0,dividerPaint);
            }
        }
    }
}
