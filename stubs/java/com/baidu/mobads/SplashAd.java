// Stand-in for the Baidu mobile ads SDK (not served by the registry): keeps the calls the app makes; loads no ad.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {

    public static void setAppSid(Context context, String appSid) {
    }

    /**
     * Answers, on the main thread, that no ad is available.
     */
    public SplashAd(Context context, ViewGroup container, final SplashAdListener listener, String adPlaceId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed("no ad (stand-in SDK)");
            }
        });
    }
}
