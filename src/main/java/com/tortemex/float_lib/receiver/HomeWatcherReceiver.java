/*
 * Broadcast receiver whose onReceive does no work for any intent.
 */
package com.tortemex.float_lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the system-dialog close broadcast sent when the Home or recent-apps key is pressed; the
 * floating view stays as it is.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    /**
     * Runs on the main thread; it reads neither the context nor the intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
