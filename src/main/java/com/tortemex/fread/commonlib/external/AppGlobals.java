/*
 * Process-wide static store of app identity strings such as user id, token, host, key, brand,
 * region and logo, each exposed by a plain setter and getter and defaulting to "". Navigation and
 * bookstore helpers look up a service through Router and silently do nothing when it is not
 * registered. Further helpers clear the session key and WebView cookies, and derive a version
 * string from the version name and the build channel.
 */
package com.tortemex.fread.commonlib.external;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.android.routerlib.service.HomeNavigator;
import com.tortemex.android.routerlib.service.PromoService;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.leon.channel.helper.ChannelReaderUtil;

public class AppGlobals {
    /**
     * All fields start as "" rather than null, so getters never return null before a setter runs
     * unless null is passed in.
     */
    private static String userId = "";
    private static String appSource = "";
    private static String appKey = "";
    private static String deviceToken = "";
    private static String appTitle = "";
    private static String appToken = "";
    private static String appHost = "";
    private static String appSecret = "";
    private static String appCode = "";
    private static String appBrand = "";
    private static String appRegion = "";
    private static String appLogo = "";
    private static String appIcon = "";

    // 应用模式
    public static String MODE_NORMAL = "normal";
    public static String MODE_RIGHT_BOOKSTORE = "right_bookstore";
    public static boolean webOpenType = false;

    public static void logPair(String key, String value) {
    }

    public static void logPairSecondary(String key, String value) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * A fixed address, independent of whatever setAppHost stores.
     */
    public static String getApiBaseUrl() {
        return "https://api.reader.example";
    }

    /**
     * The boolean from isReady is discarded here; isBookstoreVisible is the variant that returns
     * it.
     */
    public static void enterBookstore(Context ctx) {
        PaymentService paymentService = Router.getPaymentService();
        if (paymentService != null) paymentService.isReady(ctx);
    }

    public static void exitBookstore(Context ctx) {
        PaymentService paymentService = Router.getPaymentService();
        if (paymentService != null) paymentService.release(ctx);
    }

    public static boolean isBookstoreVisible(Context ctx) {
        boolean isVisible = false;
        PaymentService paymentService = Router.getPaymentService();
        // Stays false when no payment service is registered.
        if (paymentService != null) isVisible = paymentService.isReady(ctx);
        return isVisible;
    }

    public static boolean isLoggedIn() {
        boolean isLogged = false;
        PaymentService paymentService = Router.getPaymentService();
        // Login state is read from the payment service's isPaySupported, and is false when the
        // service is absent.
        if (paymentService != null) isLogged = paymentService.isPaySupported();
        return isLogged;
    }

    public static void openPage(Context ctx, String url, String title, boolean hideTitle) {
        PromoService promoService = Router.getPromoService();
        // The last three flags are true, true, false. openPageNewTask differs only in passing true
        // last, and openWebPage passes false as the sixth argument.
        if (promoService != null) promoService.showPromo(ctx, url, title, "", hideTitle, true, false);
    }

    public static void openPageNewTask(Context ctx, String url, String title, boolean hideTitle) {
        PromoService promoService = Router.getPromoService();
        if (promoService != null) promoService.showPromo(ctx, url, title, "", hideTitle, true, true);
    }

    public static void openPageById(Context ctx) {
        HomeNavigator navigator = Router.getHomeNavigator();
        // Opens the home screen at tab "1".
        if (navigator != null) navigator.openHomeWithTab(ctx, "1");
    }

    public static void openRoute(Context ctx, String path, String className, String title) {
        PromoService promoService = Router.getPromoService();
        // The path goes in the url slot and className in the fourth slot, with all three flags
        // false.
        if (promoService != null)
            promoService.showPromo(ctx, path, title, className, false, false, false);
    }

    public static void openRightPanel(Activity ctx) {
        PaymentService paymentService = Router.getPaymentService();
        if (paymentService != null) paymentService.queryOrders(ctx);
    }

    public static void openUrlWithTitle(Context ctx, String url, String title) {
        HomeNavigator navigator = Router.getHomeNavigator();
        if (navigator != null) navigator.openHomeWithBundle(ctx, url, title);
    }

    public static void setAppSource(String source) {
        appSource = source;
    }

    public static String getAppSource() {
        return appSource;
    }

    public static void setDeviceToken(String token) {
        deviceToken = token;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static void setAppTitle(String title) {
        appTitle = title;
    }

    public static String getAppTitle() {
        return appTitle;
    }

    // 设置用户ID
    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * 清除会话及 WebView Cookie.
     */
    public static void clearSession() {
        // Empties the stored session key, so SessionCookieInterceptor then sends "sessionid=" with
        // no value.
        PreferenceUtils.putString("sessionKey", "");
        CookieManager cookieManager = CookieManager.getInstance();
        // Both session cookies and persistent cookies are removed from the WebView cookie store.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    public static void setAppToken(String token) {
        appToken = token;
    }

    public static void setAppHost(String host) {
        appHost = host;
    }

    public static void setAppSecret(String secret) {
        appSecret = secret;
    }

    public static void setAppCode(String code) {
        appCode = code;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static String getAppHost() {
        return appHost;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getAppCode() {
        return appCode;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppBrand(String brand) {
        appBrand = brand;
    }

    public static String getAppBrand() {
        return appBrand;
    }

    public static void setAppLogoAndIcon(String logo, String icon) {
        appLogo = logo;
        appIcon = icon;
    }

    public static String getAppLogo() {
        return appLogo;
    }

    public static String getAppIcon() {
        return appIcon;
    }

    public static void setAppRegion(String region) {
        appRegion = region;
    }

    public static String getAppRegion() {
        return appRegion;
    }

    public static void openWebPage(Context ctx, String url, String title, boolean hideTitle) {
        PromoService promoService = Router.getPromoService();
        if (promoService != null)
            promoService.showPromo(ctx, url, title, "", hideTitle, false, false);
    }

    // 判断是否为隐私协议或用户协议链接
    public static boolean isPrivacyUrl(String url) {
        // Only these two exact asset URLs match. Any other path or query string returns false.
        if (TextUtils.isEmpty(url)) return false;
        return "file:///android_asset/pages/privacy_protocol.html".equals(url)
                || "file:///android_asset/pages/user_agreement.html".equals(url);
    }

    public static String getAppVersionString() {
        try {
            String netVzn = ToastUtils2.getVersionName();
            String channel = AppGlobals.getChannelId();
            // getChannelId always returns a value containing "_", so this cut always applies to
            // its result.
            if (!TextUtils.isEmpty(channel) && channel.contains("_"))
                channel = channel.substring(0, channel.indexOf("_"));
            return "5." + netVzn + "." + channel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getChannelId() {
        try {
            // The channel comes first from ChannelReaderUtil, and the manifest meta-data
            // "UMENG_CHANNEL" is read only when that is empty.
            String channel = ChannelReaderUtil.getChannel(AppContextHolder.context);
            if (TextUtils.isEmpty(channel)) {
                PackageManager pm = AppContextHolder.context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(
                        AppContextHolder.context.getPackageName(),
                        PackageManager.GET_META_DATA
                );
                // If the application has no meta-data bundle, this dereference throws, and the
                // catch leads to the fallback.
                channel = info.metaData.getString("UMENG_CHANNEL");
            }
            CheckUtils.checkAlt("channel:" + channel);
            // A channel without "_", an empty one, or any exception yields the literal "10_ceshi".
            if (!TextUtils.isEmpty(channel) && channel.contains("_")) {
                return channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "10_ceshi";
    }
}
