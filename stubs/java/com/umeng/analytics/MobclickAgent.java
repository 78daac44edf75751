// Stand-in for the Umeng analytics SDK (not served by the registry): keeps the calls the app makes; counts each event id
// (what the SDK would count and upload) and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MobclickAgent {
    private static final Map<String, Integer> counts = new ConcurrentHashMap<>();

    /** How many times the app recorded the event. */
    public static int count(String eventId) {
        return counts.getOrDefault(eventId, 0);
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void onEvent(Context context, String eventId) {
        counts.merge(eventId, 1, Integer::sum);
    }

    /**
     * The map is dropped and only the id is counted, while the real SDK also records the
     * attributes.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        counts.merge(eventId, 1, Integer::sum);
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
