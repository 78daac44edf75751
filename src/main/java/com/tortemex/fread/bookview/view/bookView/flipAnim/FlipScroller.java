/*
 * Time-based interpolator for flip animations. A start call records the endpoints, the duration
 * and the start time. Each computeScrollOffset call then moves the current position along an eased
 * curve until the duration has passed, and then snaps it to the final value.
 */
package com.tortemex.fread.bookview.view.bookView.flipAnim;

public class FlipScroller {

    private double startX;
    private double startY;

    private double finalX;
    private double finalY;

    private double currX;
    private double currY;

    private double deltaX;
    private double deltaY;
    private long startTime;
    private int duration;
    private float invDuration;
    private boolean finished = true;
    private boolean hasX = false;
    private boolean hasY = false;

    private long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Animates X only; Y is parked as 0 toward 1 with hasY false, so finish leaves currY at 1.
     */
    public void startScroll(double startX, double finalX, int duration) {
        finished = false;

        currX = startX;
        this.startX = startX;
        this.finalX = finalX;
        deltaX = finalX - startX;

        currY = 0;
        startY = 0;
        finalY = 1;
        deltaY = finalY - startY;

        this.duration = duration;
        startTime = currentTime();
        invDuration = 1F / this.duration;

        hasX = true;
        hasY = false;
    }

    /**
     * Returns false only when the scroll had already finished before the call. The call that
     * reaches the end snaps to the final values and still returns true, so callers get one more
     * step before false.
     */
    public boolean computeScrollOffset() {
        if (finished) return false;
        int timePassed = (int) (currentTime() - startTime);

        if (timePassed < duration
                && (!hasX || Math.abs(currX - finalX) > 0)
                && (!hasY || Math.abs(currY - finalY) > 0)) {
            // X moves in whole units because the delta is rounded; halfway through a run t is 0.5,
            // scaled to 8, which gives about 0.9994 of the distance.
            float sc = easeCurve(timePassed * invDuration);

            if (hasX) currX = (startX + Math.round(sc * deltaX));
            if (hasY) currY = (startY + Math.round(sc * deltaY));

        } else {
            finish();
        }

        return true;
    }

    public double getCurrX() {
        return currX;
    }

    public double getCurrY() {
        return currY;
    }

    public double getFinalX() {
        return finalX;
    }

    public double getStartX() {
        return startX;
    }

    public void startScrollWithY(double startX, double startY,
                                 double finalX, double finalY, int duration) {
        finished = false;

        this.currX = startX;
        this.startX = startX;
        this.finalX = finalX;
        deltaX = finalX - startX;

        this.currY = startY;
        this.startY = startY;
        this.finalY = finalY;
        deltaY = finalY - startY;

        this.duration = duration;
        startTime = currentTime();
        invDuration = 1F / this.duration;

        hasX = true;

        // A zero Y distance is handled as in startScroll: Y is not animated, but finish still sets
        // currY to 1.
        if (0 == deltaY) {
            hasY = false;
            this.currY = startY;
            this.startY = 0;
            this.finalY = 1;
            deltaY = this.finalY - 0;
        } else {
            hasY = true;
        }
    }

    /**
     * The first sixteenth follows t - (1 - e^-t), which reaches 1/e at t = 1, and the rest adds (1
     * - 1/e)(1 - e^(1-t)), climbing toward 1.
     */
    private float easeCurve(float t) {
        t *= 16;
        if (t < 1.0F)
            return t - (1.0F - (float) Math.exp(-t));
        else
            return 0.36787945F + (1.0F - (float) Math.exp(1.0F - t)) * 0.63212055F;
    }

    public void finish() {
        currX = finalX;
        currY = finalY;
        finished = true;
    }
}
