/*
 * RecyclerView that stores two load-more flags set by its callers and adds no other behaviour.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that keeps the load-more state of its list (whether more pages exist, whether one is loading).
 */
public class LoadMoreRecycleView extends RecyclerView {

    /**
     * Starts true, so more pages count as available until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    /**
     * Starts false until a caller reports a load in progress.
     */
    private boolean isLoadingMore = false;

    public LoadMoreRecycleView(Context context) {
        super(context);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setIsLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }
}
