/*
 * RecyclerView measured at its full content height with nested scrolling off, so only the outer
 * container scrolls.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在滚动容器里的RecyclerView: 按全部内容的高度测量, 自身不滚动, 由外层容器滚动
 */
public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With nested scrolling off, this view does not take part in the outer container's nested
        // handling of drags and flings.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest MeasureSpec size, so under AT_MOST the list
        // measures all its items.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
