/*
 * Static wrappers over MobclickAgent for custom events and page pause or resume reporting.
 * FYBaseFragmentActivity calls trackPause and trackResume from its lifecycle methods, so each
 * activity extending it reports both.
 */
package com.tortemex.fread.commonlib.external;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengAnalytics {
    public static void trackEvent(Context context, String eventType) {
        MobclickAgent.onEvent(context, eventType);
    }

    public static void trackEventWithParam(Context context, String eventType, String param, String value) {
        // The single key and value pair is wrapped in a new map for each call, so nothing is
        // shared between calls.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(param, value);
        MobclickAgent.onEvent(context, eventType, hashMap);
    }

    public static void trackEventWithMap(Context context, String eventType, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, eventType, map);
    }

    public static void trackPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void trackResume(Context context) {
        MobclickAgent.onResume(context);
    }

}
