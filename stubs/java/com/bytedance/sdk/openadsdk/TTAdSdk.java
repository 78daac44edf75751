// Stand-in for the Pangle ad SDK (not served by the registry): keeps the calls the app makes; loads no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    /**
     * Ignores context and config, and nothing is set up, unlike the real SDK's init.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
