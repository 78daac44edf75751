package com.dordevel.ffadsdk.network.http;

/**
 * Text result of an HttpRequests call, delivered on the main thread.
 */
public interface StringCallback extends ResultNotifier.Callback<String> {
    void onSuccess(String result);

    void onError(Exception e);
}
