/*
 * Reports whether the calling thread is the one running the main Looper.
 */
package net.http.core.util;

import android.os.Looper;

/**
 * Thread check used by the HTTP observers.
 */
public class AdConfig {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
