/*
 * Immutable message; isReverse carries the newly chosen order.
 */
package com.tortemex.audiobooklib.audio.model;

/**
 * Posted when the chapter order is toggled.
 */
public class SetOrderEvent {
    private boolean isReverse;

    public SetOrderEvent(boolean isReverse) { this.isReverse = isReverse; }

    public boolean isReverse() { return isReverse; }
}
