package com.tortemex.float_lib;

/**
 * Marks the party that owns the floating playback view (FloatMonkService); FloatManager holds it.
 */
public interface FloatListener {
}
