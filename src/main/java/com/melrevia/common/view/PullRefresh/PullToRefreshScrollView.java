/*
 * Supplies a ScrollView as the refreshable content of the pull-to-refresh base and judges top and
 * bottom from its scroll offset. On API 9 and later it uses an inner ScrollView subclass whose
 * overScrollBy returns the superclass result unchanged; older versions get a plain ScrollView.
 */
package com.melrevia.common.view.PullRefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView 下拉刷新的View
 */

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    @TargetApi(9)
    final class OverScrollScrollView extends ScrollView {
        public OverScrollScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            return returnValue;
        }
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.requestFocusFromTouch();
        this.requestFocus();
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView = new OverScrollScrollView(context, attrs);
        } else {
            scrollView = new ScrollView(context, attrs);
        }
        return scrollView;
    }

    @Override
    protected boolean isAtTop() {
        // Top means a vertical offset of exactly 0.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isAtBottom() {
        // Compares against the scroll view's first child and this outer view's height: with a 2000
        // px child and an 800 px view, the bottom is reached at scrollY 1200 or more. Without a
        // child it reports false.
        View scrollViewChild = refreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            return refreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }
}
