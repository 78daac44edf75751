// Stand-in for the Umeng analytics SDK (not served by the registry): keeps the calls the app makes; sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
