/*
 * Assembles per-request identity data from the stored session key, the app version, the current
 * username and device values read through ToastUtils2. getHeaders and getSessionParams each build
 * and return a new HashMap, so a caller may add or remove entries without touching later results.
 * getHeaders embeds the string from buildClientInfo, so that string is rebuilt on every call.
 */
package com.tortemex.fread.commonlib.httpservice;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UserSessionStore;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.freadstyle.LanguageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpHeaderUtils {

    public static Map<String, Object> getHeaders() {
        Map<String, Object> headers = new HashMap<>();
        // The value is the literal prefix plus the stored key; string concatenation turns a null
        // key into the text sessionid=null.
        headers.put("COOKIE", "sessionid=" + PreferenceUtils.getString("sessionKey"));
        headers.put("X-Client", buildClientInfo());
        return headers;

    }

    public static Map<String, Object> getSessionParams() {
        Map<String, Object> sessionParams = new HashMap<String, Object>();
        sessionParams.put("sessionid", PreferenceUtils.getString("sessionKey"));
        sessionParams.put("version", AppGlobals.getAppVersionString());
        sessionParams.put("username", UserSessionStore.getUsername());

        return sessionParams;
    }

    /**
     * Produces key=value pairs in a fixed order, each ended by a semicolon. Only sv and pm are
     * URL-encoded; every later value goes in as returned. With a 1080 by 1920 screen the ss pair
     * reads ss=1080*1920;.
     */
    public static String buildClientInfo() {
        String sv = "";
        // Every Java runtime must support UTF-8, so this catch is not expected to run; if it did,
        // sv would stay empty.
        try {
            sv = URLEncoder.encode(ToastUtils2.getSystemVersion(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String pm = "";
        try {
            pm = URLEncoder.encode(ToastUtils2.getPhoneModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String ss =ToastUtils2.getScreenWidth()+"*"+ToastUtils2.getScreenHeight();
        String imei = ToastUtils2.getImei();
        String imsi = ToastUtils2.getImsi();
        String macAddress = ToastUtils2.getMacAddress();
        String androidId = ToastUtils2.getAndroidId();
        String version = (AppGlobals.getAppVersionString());
        String username = UserSessionStore.getUsername();

        String xClient = "sv=" + sv + ";pm=" + pm + ";ss=" + ss + ";imei=" + imei + ";imsi=" + imsi + ";mac=" + macAddress + ";androidId=" + androidId + ";version=" + version + ";sysLanguage=" + LanguageUtils.getLocaleName() + ";username=" + username +";";
        return xClient;
    }
}
