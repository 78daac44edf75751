package com.dordevel.ffadsdk.callback;

import com.dordevel.ffadsdk.adcore.AdError2;

/**
 * Callback for an ad operation; both the success and the failure path receive an AdError2.
 */
public interface AdCallback {

    void onStart();
    void onSuccess(AdError2 msg);
    void onFailure(AdError2 msg);
}
