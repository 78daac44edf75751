/*
 * Callback pair that reports either a result object on success or a failure message.
 */
package com.melrevia.common.callback;

public interface ResultCallback {
    void success(Object data);

    void fail(String msg);
}
