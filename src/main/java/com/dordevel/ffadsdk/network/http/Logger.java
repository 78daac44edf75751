/*
 * Static logging under the FFAdSdk tag. Info and warn messages are discarded, while error and
 * exception messages go to Android's error log.
 */
package com.dordevel.ffadsdk.network.http;

import android.util.Log;

public class Logger {
    
    private static final String TAG = "FFAdSdk";

    // No-op
    public static void logInfo(String msg) {
    }

    // No-op
    public static void logWarn(String msg) {
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(String msg, Throwable e) {
        // With a null throwable, only the message is logged, without a stack trace.
        if (e == null) {
            Log.e(TAG, msg);
        } else {
            Log.e(TAG, msg, e);
        }
    }

}
