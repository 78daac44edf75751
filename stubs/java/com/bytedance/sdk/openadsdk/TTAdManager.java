// Stand-in for the Pangle ad SDK (not served by the registry): keeps the calls the app makes; splash loads answer a placeholder ad (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
