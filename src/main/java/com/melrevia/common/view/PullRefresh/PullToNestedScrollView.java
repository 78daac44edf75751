/*
 * Puts a NestedScrollView inside the pull-to-refresh base and calls an optional
 * BottomReachedListener when scrolling reaches the end of the content. Pull-down is allowed only
 * when the view cannot scroll further up.
 */
package com.melrevia.common.view.PullRefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class PullToNestedScrollView extends PullToRefreshBase<NestedScrollView> {
    public interface BottomReachedListener {
        void onBottomReached();
    }

    private BottomReachedListener bottomListener;

    public void setLoader(BottomReachedListener listener){
        bottomListener = listener;
    }

    public PullToNestedScrollView( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Assigned in createRefreshableView during the superclass constructor; with no initializer,
     * that value survives this class's field setup.
     */
    NestedScrollView scrollView;

    @Override
    protected NestedScrollView createRefreshableView( Context context,  AttributeSet attrs) {
        scrollView = new NestedScrollView(context);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener(){
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Runs on each scroll change that ends with no downward scrolling left, so the
                // listener may fire several times at the bottom.
                if(!scrollView.canScrollVertically(1) && bottomListener != null){
                    bottomListener.onBottomReached();
                }
            }
        });
        return scrollView;
    }

    @Override
    protected boolean isAtTop() {
        return !scrollView.canScrollVertically(-1);
    }

    @Override protected boolean isAtBottom() {
        return true;
    }
}
