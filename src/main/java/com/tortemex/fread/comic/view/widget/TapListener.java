/*
 * Reports single taps and long presses by their screen position.
 */
package com.tortemex.fread.comic.view.widget;

/**
 * Taps on a ZoomableRecyclerView, in screen coordinates.
 */
public interface TapListener {

    void onTap(float x, float y);

    void onLongPress(float x, float y);
}
