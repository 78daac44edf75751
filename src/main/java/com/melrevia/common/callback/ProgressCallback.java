/*
 * Adds progress reporting, current out of total, to the success-or-fail result callback.
 */
package com.melrevia.common.callback;

public interface ProgressCallback extends ResultCallback {
    void onProgress(long current, long total);
}
