/*
 * Drives an OverScroller with the content's scroll position and, on each animation frame, turns
 * the scroller's movement into pixel deltas for translateByPixels. start only configures the
 * fling, so the caller must post run to begin it. run keeps reposting itself until the scroller
 * finishes or stop forces it to finish.
 */
package com.tortemex.fread.comic.view.widget;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.OverScroller;

/**
 * Runs a fling of the zoomed content, frame by frame, within the content's bounds.
 */
class FlingAnimator implements Runnable {

    interface FlingListener {
        void translateByPixels(int dx, int dy);
    }

    private final OverScroller scroller;
    private final View view;
    private final FlingListener listener;
    private int lastX;
    private int lastY;

    FlingAnimator(Context context, View view, FlingListener listener) {
        this.scroller = new OverScroller(context);
        this.view = view;
        this.listener = listener;
    }

    /**
     * Scroll position is the negated content offset. For example, rect.left -100 and width 1500 in
     * a 1000-wide view give a start of 100 and a range of 0 to 500. The range is widened to
     * include the current position when that lies outside it. Velocities are negated because the
     * content moves opposite to the scroll.
     */
    void start(RectF rect, int viewWidth, int viewHeight, int velocityX, int velocityY) {
        lastX = Math.round(-rect.left);
        lastY = Math.round(-rect.top);
        int maxX = Math.max(lastX, Math.round(rect.width() - viewWidth));
        int maxY = Math.max(lastY, Math.round(rect.height() - viewHeight));
        scroller.fling(lastX, lastY, -velocityX, -velocityY, Math.min(lastX, 0), maxX, Math.min(lastY, 0), maxY);
    }

    void stop() {
        scroller.forceFinished(true);
    }

    @Override
    public void run() {
        if (scroller.isFinished() || !scroller.computeScrollOffset()) {
            return;
        }
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        // The delta is old minus new position, because the content moves opposite to the scroll.
        listener.translateByPixels(lastX - x, lastY - y);
        lastX = x;
        lastY = y;
        ZoomUtils.postOnAnimation(view, this);
    }
}
