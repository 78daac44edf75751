/*
 * Pull-to-refresh wrapper whose scrolling content is a vertical RecyclerView built in
 * createRefreshableView.
 */
package com.tortemex.fread.bookstore.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.view.PullRefresh.PullToRefreshBase;

public class PullToRefreshRecycleView extends PullToRefreshBase<RecyclerView> {
    RecyclerView recyclerView;

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Relies on createRefreshableView having assigned recyclerView before this line runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        recyclerView = new RecyclerView(context);
        return recyclerView;
    }

    @Override
    protected boolean isAtTop() {
        // At the top when the list cannot scroll any further up.
        return !recyclerView.canScrollVertically(-1);
    }

    @Override
    protected boolean isAtBottom() {
        // Always reports being at the bottom.
        return true;
    }
}
