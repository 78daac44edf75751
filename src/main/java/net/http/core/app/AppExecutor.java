/*
 * Holds one instance for the process, with a single Handler bound to the main Looper, created when
 * the class loads.
 */
package net.http.core.app;

import android.os.Handler;
import android.os.Looper;

/**
 * Gives the handler that runs posted work on the main thread.
 */
public class AppExecutor {
    private static final AppExecutor instance = new AppExecutor();
    /**
     * Built from getMainLooper, so posted work runs on the main thread whatever thread first loads
     * the class.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppExecutor getInstance() {
        return instance;
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }
}
