/*
 * Static helpers that read the scale from a matrix, post animation frames and measure a view's
 * inner size.
 */
package com.tortemex.fread.comic.view.widget;

import android.graphics.Matrix;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Matrix and view measures shared by the zoom classes.
 */
class ZoomUtils {

    /**
     * One buffer is shared by every getScale call, so calls must not overlap across threads.
     */
    private static final float[] values = new float[9];

    /**
     * Reads only MSCALE_X, which equals the scale only when the matrix has no rotation.
     */
    static float getScale(Matrix matrix) {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    static void postOnAnimation(View view, Runnable runnable) {
        ViewCompat.postOnAnimation(view, runnable);
    }

    /**
     * Width minus horizontal padding: 1080 with 24 on each side gives 1032.
     */
    static int getViewWidth(View view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    static int getViewHeight(View view) {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }
}
