/*
 * Wraps the pager's intercept check so an IllegalArgumentException thrown during multi-touch is
 * caught. The gesture then stays with the page being touched instead of crashing the view.
 */
package com.tortemex.fread.comic.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that holds zoomable PhotoView pages: a pinch can make the pager's touch handling throw
 * "pointerIndex out of range", which is swallowed here.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take over this event.
            return false;
        }
    }
}
