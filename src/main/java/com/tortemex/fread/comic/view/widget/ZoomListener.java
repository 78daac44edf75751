/*
 * Receives scaling about a focus point, pans, flings and the end-of-pinch scale reset.
 */
package com.tortemex.fread.comic.view.widget;

/**
 * Receives the zoom and pan gestures that PinchDetector and ZoomAnimator work out.
 */
interface ZoomListener {

    void scaleAbout(float factor, float focusX, float focusY);

    void restoreMinScale();

    void startFling(float factorX, float factorY, float velocityX, float velocityY);

    void translateBy(float distanceX, float distanceY);
}
