// Stand-in for the GDT ad SDK (not served by the registry): keeps the calls the app makes; a splash shows a plain "AD"
// placeholder, reports it presented and exposed, reports a tap on it as a click, and dismisses itself after five seconds.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import stubs.ads.SplashPlaceholder;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    /**
     * Never calls onNoAD or onADTick, which the real SDK uses, and ignores fetchDelay.
     */
    public void fetchAndShowIn(ViewGroup container) {
        container.addView(SplashPlaceholder.view(container.getContext(), listener::onADClicked));
        SplashPlaceholder.show(() -> {
            listener.onADPresent();
            listener.onADExposure();
        }, listener::onADDismissed);
    }
}
