/*
 * Feeds every touch event to both a scale detector and a gesture detector, and forwards what each
 * recognises to one ZoomListener. Neither detector blocks the other, so a single stream can yield
 * both scale and pan calls.
 */
package com.tortemex.fread.comic.view.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns pinches into scaleAbout (restoreMinScale when the pinch ends) and drags and flings into
 * translateBy and startFling.
 */
class PinchDetector {

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;

    PinchDetector(Context context, final ZoomListener listener) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                listener.scaleAbout(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.restoreMinScale();
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports distance as previous minus current position, so the
                // values are negated to give how far the content should move.
                listener.translateBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fling velocity is passed through unscaled, with both factors set to 1.
                listener.startFling(1f, 1f, velocityX, velocityY);
                return true;
            }
        });
    }

    /**
     * Lets callers tell whether a pinch is currently underway.
     */
    boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    /**
     * Always reports the event as handled, whatever either detector decided.
     */
    boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        panDetector.onTouchEvent(event);
        return true;
    }
}
