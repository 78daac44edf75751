// Stand-in for the Baidu mobile ads SDK (not served by the registry): keeps the calls the app makes; loads no ad.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdFailed(String reason);

    void onAdClick();
}
