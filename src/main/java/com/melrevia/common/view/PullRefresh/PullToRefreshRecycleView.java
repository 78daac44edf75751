/*
 * Supplies a RecyclerView with a vertical LinearLayoutManager as the refreshable content of the
 * pull-to-refresh base; the top is judged by whether the list can scroll up, and the bottom is
 * always reported as reached.
 */
package com.melrevia.common.view.PullRefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView 下拉刷新的View
 */

public class PullToRefreshRecycleView extends PullToRefreshBase<RecyclerView> {

    /**
     * Has no initializer, so a value assigned while the super constructor runs is not overwritten
     * afterwards.
     */
    RecyclerView recyclerView;

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {

        recyclerView = new RecyclerView(context);
        return recyclerView;
    }

    @Override
    protected boolean isAtTop() {
        // canScrollVertically(-1) is false once the list cannot scroll further up.
        return !recyclerView.canScrollVertically(-1);
    }

    @Override
    protected boolean isAtBottom() {
        return true;
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

}
