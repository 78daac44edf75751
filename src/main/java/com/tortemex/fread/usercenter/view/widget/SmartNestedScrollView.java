/*
 * Wraps a SmartRefreshLayout holding a NestedScrollView, inflated from
 * common_refresh_scrollview_layout, and passes refresh and load-more listeners through to it. Both
 * constructors run initView, which binds the two views and can centre the content. The listener
 * setters store a listener and hand it to the refresh layout at once. finishLoading ends both a
 * running refresh and a running load-more, and getRefreshableView exposes the inner scroll view.
 */
package com.tortemex.fread.usercenter.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.tortemex.fread.usercenter.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartNestedScrollView extends RelativeLayout {
    public SmartNestedScrollView(Context context) {
        super(context);
        initView(context);
    }
    private OnRefreshListener pullListener;

    public void setPullToRefreshListener(OnRefreshListener pullListener) {
        this.pullListener = pullListener;
        refreshLayout.setOnRefreshListener(pullListener);
    }

    private OnLoadMoreListener loader;

    public void setLoader(OnLoadMoreListener loader) {
        this.loader = loader;
        refreshLayout.setOnLoadMoreListener(loader);
    }

    private boolean centerContent;

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_refresh_scrollview_layout, this);
        // centerContent is still false for the one-argument constructor; only the two-argument
        // constructor sets it, and it does so before initView.
        if (centerContent) {
            RelativeLayout layout_content = (RelativeLayout) view.findViewById(R.id.layout_content);
            layout_content.setGravity(Gravity.CENTER_VERTICAL);
        }

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollview);
        // Both listener fields are still null during construction, because setters can only be
        // called afterwards, so these branches do not fire from the constructors.
        if (pullListener != null) {
            refreshLayout.setOnRefreshListener(pullListener);
        }
        if (loader != null) {
            refreshLayout.setOnLoadMoreListener(loader);
        }

    }

    public void finishLoading() {
        // Calls both finish methods, so one call ends whichever of refresh or load-more is in
        // progress.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;

    public NestedScrollView getRefreshableView() {
        return scrollView;
    }

    public SmartNestedScrollView(Context context, boolean centerContent) {
        super(context);
        // Must be set before initView, which reads it to centre the content vertically.
        this.centerContent = centerContent;
        initView(context);
    }
}
