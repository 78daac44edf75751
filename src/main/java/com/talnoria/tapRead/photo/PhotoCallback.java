/*
 * Receives a saved image path together with the crop setting, or an error message.
 */
package com.talnoria.tapRead.photo;

public interface PhotoCallback {
    void onImageReady(String photoPath, boolean isCropped);
    void onError(String error);
}
