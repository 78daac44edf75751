package com.dordevel.ffadsdk.network.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dordevel.ffadsdk.config.url.Urls;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Device and app facts for the ad requests, the SDK's small cache and its event/error reports.
 */
public class AdUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ffadsdk", Context.MODE_PRIVATE);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent");
    }

    /**
     * The first IPv4 address of a network interface that is not the loopback, or null.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * The app holds no phone-state permission, so there is no IMEI.
     */
    public static String getImei(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The platform hides the hardware address from apps.
     */
    public static String getMacAddress(Context context) {
        return "";
    }

    /**
     * 0 unknown or offline, 2 wifi, 3 mobile.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : info.getType() == ConnectivityManager.TYPE_MOBILE ? 3 : 0;
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * The app asks for no location permission, so there is no location.
     */
    public static Location getLocation(Context context) {
        return null;
    }

    /**
     * An id made once per installation.
     */
    public static String getUserId(Context context) {
        String id = prefs(context).getString("uid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString("uid", id).apply();
        }
        return id;
    }

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCache(Context context, String key) {
        return prefs(context).getString("cache_" + key, "");
    }

    public static void saveCache(Context context, String key, String value) {
        prefs(context).edit().putString("cache_" + key, value).apply();
    }

    /**
     * How many times this slot has been requested, this request included.
     */
    public static int getImpNum(Context context, String key) {
        int num = prefs(context).getInt("imp_" + key, 0) + 1;
        prefs(context).edit().putInt("imp_" + key, num).apply();
        return num;
    }

    /**
     * Sends the ad's request event (10 shown, 21 failed) with the item's position to its report URL.
     */
    public static void reportEvent(Context context, String url, String event, String idx) {
        HttpRequests.sendLog(context, url + (url.contains("?") ? "&" : "?") + "event=" + event + "&idx=" + idx);
    }

    public static void reportError(Context context, String appId, String posId, int code, String extra, String position) {
        Map<String, Object> param = new HashMap<>();
        param.put("appid", String.valueOf(appId));
        param.put("adid", String.valueOf(posId));
        param.put("code", code);
        param.put("extra", String.valueOf(extra));
        param.put("idx", position);
        HttpRequests.sendGetWithParams(context, Urls.errorReportUrl(), param, null);
    }
}
