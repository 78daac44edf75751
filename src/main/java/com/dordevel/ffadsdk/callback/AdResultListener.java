/*
 * Receives either the parsed ad response after a load or the error when it fails.
 */
package com.dordevel.ffadsdk.callback;

import com.dordevel.ffadsdk.adcore.AdError;
import com.dordevel.ffadsdk.model.AdResponse;

public interface AdResultListener {

    void onAdLoaded(AdResponse response);
    void onAdFailed(AdError error);
}
