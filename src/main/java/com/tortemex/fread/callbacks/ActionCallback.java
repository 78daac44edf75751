/*
 * Callback interface with one argument-free method, onDone.
 */
package com.tortemex.fread.callbacks;

public interface ActionCallback {
    void onDone();
}
