package com.dordevel.ffadsdk.network.http;

/**
 * Binary result (a byte[]) of HttpRequests.downloadBytes, delivered on the main thread.
 */
public interface ByteArrayCallback extends ResultNotifier.Callback<Object> {
    void onSuccess(Object valueObject);

    void onError(Exception e);
}
