/*
 * Process-wide single holder for the current floating-view owner, created eagerly when the class
 * loads.
 */
package com.tortemex.float_lib;

/**
 * Holds the current owner of the floating playback view.
 */
public class FloatManager {
    private static final FloatManager INSTANCE = new FloatManager();
    private FloatListener floatListener;

    public static FloatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier owner; passing null clears it.
     */
    public void setFloatListener(FloatListener floatListener) {
        this.floatListener = floatListener;
    }
}
