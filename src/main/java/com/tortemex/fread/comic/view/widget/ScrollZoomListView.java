/*
 * ListView that also shows each touch to an optional gesture detector before normal list handling.
 * Taps can therefore be noticed without stopping the list from scrolling.
 */
package com.tortemex.fread.comic.view.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Vertical comic list: scrolls as a ListView and hands its touches to the reader's gesture
 * listener (taps open the menu).
 */
public class ScrollZoomListView extends ListView {

    private GestureDetector gestureDetector;

    public ScrollZoomListView(Context context) {
        super(context);
    }

    public void setSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and the event always reaches ListView. Until a listener
        // is set, touches behave as in a plain list.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
