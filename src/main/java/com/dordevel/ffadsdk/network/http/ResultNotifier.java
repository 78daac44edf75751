package com.dordevel.ffadsdk.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands a worker thread's result to the callback on the main thread.
 */
public class ResultNotifier<T> {

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback<? super T> callback;

    public ResultNotifier(Context context, Callback<? super T> callback) {
        this.callback = callback;
    }

    public void notifySuccess(final T result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public void notifyError(final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }
}
