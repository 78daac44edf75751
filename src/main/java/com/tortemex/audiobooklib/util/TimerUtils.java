/*
 * Holds one shared RxJava timer Disposable; cancelTimer disposes it if it is set and not yet
 * disposed, then logs.
 */
package com.tortemex.audiobooklib.util;

import android.util.Log;

import io.reactivex.disposables.Disposable;

public class TimerUtils {

    public static Disposable timer;

    public static void cancelTimer() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            Log.e("--", "====定时器取消======");
        }
    }
}
