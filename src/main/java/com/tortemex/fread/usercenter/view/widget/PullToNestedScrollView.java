/*
 * Pull-to-refresh wrapper around a NestedScrollView that also tells a listener when scrolling
 * reaches the bottom. The overridden createRefreshableView builds the scroll view, stores it in
 * scrollView and hooks its scroll listener. isAtTop then reads that same field. The field must be
 * set before isAtTop is called.
 */
package com.tortemex.fread.usercenter.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.melrevia.common.view.PullRefresh.PullToRefreshBase;

public class PullToNestedScrollView extends PullToRefreshBase<NestedScrollView> {
    public PullToNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Callback fired when the scroll content cannot move further down.
     */
    public interface OnBottomListener {
        void onBottomReached();
    }

    private OnBottomListener loader;

    public void setLoader(OnBottomListener loader) {
        this.loader = loader;
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        scrollView = new NestedScrollView(context);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Runs on every scroll change while downward scrolling is impossible, so one
                // arrival at the bottom can fire the listener several times.
                if (!scrollView.canScrollVertically(1) && loader != null) {
                    loader.onBottomReached();
                }
            }
        });
        return scrollView;
    }

    NestedScrollView scrollView;

    @Override
    protected boolean isAtTop() {
        // A negative direction checks upward scrolling, so the view counts as at the top when it
        // cannot scroll up.
        return !scrollView.canScrollVertically(-1);
    }

    @Override
    protected boolean isAtBottom() {
        return true;
    }
}
