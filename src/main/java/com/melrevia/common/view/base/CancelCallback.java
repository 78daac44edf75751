/*
 * Callback run when a loading dialog is cancelled, either from its click listener or from its
 * cancel listener.
 */
package com.melrevia.common.view.base;

/**
 * 加载dialog被取消时的回调
 */

public interface CancelCallback {
    void cancel();
}
