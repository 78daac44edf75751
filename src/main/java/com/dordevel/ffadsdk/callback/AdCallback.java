package com.dordevel.ffadsdk.callback;

import com.dordevel.ffadsdk.adcore.AdError;

/**
 * Callback for an ad operation; both the success and the failure path receive an AdError.
 */
public interface AdCallback {

    void onStart();
    void onSuccess(AdError msg);
    void onFailure(AdError msg);
}
