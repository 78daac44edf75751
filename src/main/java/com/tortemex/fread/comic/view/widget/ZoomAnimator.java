/*
 * Animates a zoom by reposting itself each frame. Each run eases the time elapsed since
 * construction over 200 ms and interpolates a scale between the matrix's starting scale and the
 * target. It then asks the listener to scale about the fixed focus by the ratio of that goal to
 * the current scale. Reposting stops once eased progress reaches 1.
 */
package com.tortemex.fread.comic.view.widget;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class ZoomAnimator implements Runnable {

    private final float targetScale;
    private final float focusX;
    private final float focusY;
    /**
     * The 200 ms clock starts when the animator is constructed, not at its first run.
     */
    private final long startTime;
    private final float startScale;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final View view;
    private final ZoomListener listener;
    private final Matrix matrix;

    /**
     * Handles animated zooming
     *
     * @param targetScale the scale to animate to
     * @param focusX      world coordinate for focus x
     * @param focusY      world coordinate for focus y
     */
    ZoomAnimator(float targetScale, float focusX, float focusY, View view, Matrix matrix, ZoomListener listener) {
        this.focusX = focusX;
        this.focusY = focusY;
        this.startTime = System.currentTimeMillis();
        this.startScale = ZoomUtils.getScale(matrix);
        this.targetScale = targetScale;
        this.view = view;
        this.matrix = matrix;
        this.listener = listener;
    }

    private float getEasedProgress() {
        //Never goes above one
        float elapsed = Math.min(1f, 1f * (System.currentTimeMillis() - startTime) / 200f);
        return interpolator.getInterpolation(elapsed);
    }

    @Override
    public void run() {
        float easedProgress = getEasedProgress();
        float goalScale = startScale + (targetScale - startScale) * easedProgress;
        // The listener applies relative factors, so the goal is divided by the current scale: with
        // start 1, target 2, progress 0.5 and current 1.2, the goal is 1.5 and the factor is 1.25.
        float targetRelativeToCurrent = goalScale / ZoomUtils.getScale(matrix);
        listener.scaleAbout(targetRelativeToCurrent, focusX, focusY);

        if (easedProgress < 1f) {
            ZoomUtils.postOnAnimation(view, this);
        }
    }
}
