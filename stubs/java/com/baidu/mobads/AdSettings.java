// Stand-in for the Baidu mobile ads SDK (not served by the registry): keeps the calls the app makes; loads no ad.
package com.baidu.mobads;

public class AdSettings {
    /**
     * Ignored here, unlike the SDK.
     */
    public static void setSupportHttps(boolean support) {
    }
}
