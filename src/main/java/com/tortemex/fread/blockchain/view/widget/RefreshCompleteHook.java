/*
 * Passes the ptr frame's completion hook on to a caller callback. The caller must call
 * onRefreshComplete afterwards, or the header stays open.
 */
package com.tortemex.fread.blockchain.view.widget;

import in.srain.cube.views.ptr.PtrUIHandlerHook;

/**
 * Holds the pull-to-refresh frame's completion until onRefreshComplete: when the frame would close the header it
 * tells the listener, and onRefreshComplete lets the frame go on.
 */
public class RefreshCompleteHook extends PtrUIHandlerHook {
    private PositionListener listener;

    public RefreshCompleteHook(PositionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no listener nothing is notified, yet the frame still waits for onRefreshComplete.
        if (listener != null) {
            listener.onHookTriggered();
        }
    }

    public void onRefreshComplete() {
        resume();
    }

    public interface PositionListener {
        void onHookTriggered();
    }
}
