/*
 * A ViewPager that can advance one page at a time on a timer, driven by a main-thread Handler that
 * reposts message 1 to itself each interval while autoScrolling is true. Touch down or move pauses
 * the timer and release or cancel restarts it; detaching clears pending ticks and attaching
 * restarts them. Setting a LoopPagerAdapter binds it so the adapter can recenter the pager, and
 * timer ticks do nothing unless the adapter is a LoopPagerAdapter.
 */
package com.tortemex.fread.commonlib.view.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopViewPager extends ViewPager {

    private boolean autoScrolling = false;
    private long autoScrollInterval = 2000L;

    @SuppressLint("HandlerLeak")
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LoopPagerAdapter adapter = null;
                if (getAdapter() != null && getAdapter() instanceof LoopPagerAdapter) {
                    adapter = ((LoopPagerAdapter) getAdapter());
                }
                if (adapter == null) {
                    return;
                }
                if (autoScrollHandler != null && autoScrolling) {
                    // The next tick is queued before moving, which keeps the chain going until
                    // stopAutoScroll or a touch clears the queue.
                    autoScrollHandler.sendEmptyMessageDelayed(1, autoScrollInterval);
                    setCurrentItem(getCurrentItem() + 1);
                    // At the last page the pager jumps back to the centre. Example: loopCount 1000
                    // and 3 items, page 999 shows item 0 and recentering lands on page 498, also
                    // item 0, so the visible item does not change.
                    if (getCurrentItem() == adapter.getLoopCount() - 1) {
                        adapter.resetToCenter();
                    }
                }
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(long interval) {
        autoScrollInterval = interval;
        autoScrolling = true;
        if (autoScrollHandler != null){
            // Clearing before posting keeps at most one pending tick, so repeated calls never
            // speed up the timer.
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.sendEmptyMessageDelayed(1, interval);
        }
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        if (autoScrollHandler != null){
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cleared the messages but kept the flag, so the timer resumes only if auto
        // scroll was on.
        if (autoScrollHandler != null && autoScrolling) {
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.sendEmptyMessageDelayed(1, autoScrollInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.getParent() != null) {
            // Keeps parents such as a vertical scroller from taking a swipe meant for the pager;
            // the request is released on up or cancel.
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (autoScrollHandler != null) {
                    autoScrollHandler.removeCallbacksAndMessages(null);
                }
                if (this.getParent() != null) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After the finger lifts, a full interval passes before the next automatic move.
                if (autoScrollHandler != null && autoScrolling) {
                    autoScrollHandler.removeCallbacksAndMessages(null);
                    autoScrollHandler.sendEmptyMessageDelayed(1, autoScrollInterval);
                }
                if (this.getParent() != null) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        try {
            // An exception thrown from ViewPager touch handling is printed and the event reported
            // as unhandled.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Bound after super.setAdapter, so resetToCenter moves the pager within the new adapter's
        // page count.
        if (adapter != null && adapter instanceof LoopPagerAdapter) {
            ((LoopPagerAdapter) adapter).bindViewPager(this);
        }
    }
}
