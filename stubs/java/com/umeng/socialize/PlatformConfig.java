// Stand-in for the Umeng share/login SDK (not served by the registry): keeps the calls the app makes; shares nothing, sign-in answers cancelled.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
