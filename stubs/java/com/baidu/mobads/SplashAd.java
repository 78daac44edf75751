// Stand-in for the Baidu mobile ads SDK (not served by the registry): keeps the calls the app makes; a splash shows a plain
// "AD" placeholder in its container, reports it presented, reports a tap on it as a click and dismisses itself after five seconds.
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import stubs.ads.SplashPlaceholder;

public class SplashAd {

    public static void setAppSid(Context context, String appSid) {
    }

    /**
     * adPlaceId and canClick are ignored, and onAdFailed is never called here.
     */
    public SplashAd(Context context, ViewGroup container, final SplashAdListener listener, String adPlaceId, boolean canClick) {
        container.addView(SplashPlaceholder.view(context, listener::onAdClick));
        SplashPlaceholder.show(listener::onAdPresent, listener::onAdDismissed);
    }
}
