/*
 * Listener that receives current and total counts plus start and end values.
 */
package com.tortemex.fread.callbacks;

public interface ProgressListener {
    void onProgress(int current, int total, int start, int end);
}
