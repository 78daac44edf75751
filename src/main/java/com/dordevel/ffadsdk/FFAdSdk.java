/*
 * Static entry point of the SDK, and start is its only public way in. It stores the context and
 * app key, turns on HTTPS in the ad network settings, marks the SDK initialized and posts client
 * info to the log upload URL. It then fetches a remote JSON list of package names and sets
 * packageAllowed when this app's package is among them. Every field is static, so this state is
 * shared by the whole process. Both requests are asynchronous, so initialized is true before
 * either one answers, while packageAllowed stays false until a matching list arrives.
 */
package com.dordevel.ffadsdk;

import android.content.Context;

import com.baidu.mobads.AdSettings;
import com.dordevel.ffadsdk.config.url.Urls;
import com.dordevel.ffadsdk.network.http.AdUtil;
import com.dordevel.ffadsdk.network.http.HttpRequests;
import com.dordevel.ffadsdk.network.http.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class FFAdSdk {

    /**
     * 应用上下文
     */
    private static Context appContext;
    /**
     * 是否初始化完成
     */
    public static boolean initialized;
    /**
     * 是否是同网允许的应用
     */
    public static boolean packageAllowed;

    private static String appKey;
    /**
     * sdk是否可用， false: 不可用， true：可用
     */
    private static boolean enabled = true;

    public static String getAppKey() {
        return appKey;
    }

    /**
     * key is stored here so getAppKey returns it.
     */
    private static void init(Context context, String key) {
        appContext = context;
        appKey = key;
        AdSettings.setSupportHttps(true); // 百度设置TLS
        // This is set before the client info post is sent, so it does not show whether that
        // request succeeded.
        initialized = true;
        // The success and error callbacks are empty, so the outcome of the upload is not recorded
        // anywhere.
        HttpRequests.postClientInfo(context, Urls.logUploadUrl(), new StringCallback() {

            @Override
            public void onSuccess(String result) {
            }


            @Override
            public void onError(Exception e) {
            }
        });
    }


    public static boolean isEnabled() {
        return enabled;
    }


    /**
     * init runs first so that getAppKey and getAppContext are filled before the package check is
     * started.
     */
    public static void start(final Context context, final String key) {
        init(context, key);
        checkPackageAllowed(context);
    }


    private static void checkPackageAllowed(final Context context) {
        HttpRequests.sendGet(context, "https://cdn.example/app.json", null, new StringCallback() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject root = new JSONObject(s);
                    // optJSONArray returns null for a missing or non-array key, in which case
                    // length throws and the catch below leaves packageAllowed false.
                    JSONArray packageNames = root.optJSONArray("packageName"); // 开关对应的包
                    if (packageNames.length() > 0) {
                        String packageName = AdUtil.getPackageName(context);
                        for (int i = 0; i < packageNames.length(); i++) {
                            // The match is an exact string comparison, e.g. the list ["a.b",
                            // "c.d"] with package "c.d" sets the flag on the second entry and
                            // stops the loop.
                            if (packageNames.getString(i).equals(packageName)) {
                                packageAllowed = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }


            @Override
            public void onError(Exception e) {
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }
}
