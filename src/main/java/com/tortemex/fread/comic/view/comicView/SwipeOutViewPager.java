/*
 * A pager that reports horizontal swipes past its first or last page to an OnSwipeOutListener. It
 * records the press point, and on each move it checks the direction and the current page. The
 * event is then passed on unchanged, so normal paging still works.
 */
package com.tortemex.fread.comic.view.comicView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tortemex.fread.comic.view.widget.HackyViewPager;

public class SwipeOutViewPager extends HackyViewPager {

    private float downX;
    private float downY;
    private OnSwipeOutListener listener;

    public interface OnSwipeOutListener {
        void onSwipeOutStart();
        void onSwipeOutEnd();
    }
    public SwipeOutViewPager(Context context) {
        super(context);
    }

    public SwipeOutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A swipe counts when horizontal travel exceeds vertical travel and is over 100 pixels. From
     * (500,800) to (380,830) the travel is 120 across against 30 down, so it counts.
     */
    private boolean isSwipeOut(float x, float y) {
        float dX = Math.abs(downX - x);
        return dX > Math.abs(downY - y) && dX > 100;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // A rightward swipe on the first page reports start, and a leftward swipe on the
                // last page reports end. Every qualifying move event reports again. A listener
                // must be set before touches arrive.
                if (isSwipeOut(x, y) && downX < x
                        && getCurrentItem() == 0) {
                    listener.onSwipeOutStart();
                } else if (isSwipeOut(x, y) && downX > x
                        && getCurrentItem() == getAdapter().getCount() - 1) {
                    listener.onSwipeOutEnd();
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        this.listener = listener;
    }
}
