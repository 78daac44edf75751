/*
 * Collects device and app attributes for an event-reporting service and controls that service's
 * lifecycle through static state. init stores the Application, clears FyConstant.SWITCH_OFF, sets
 * the debug mode and starts FyPushService; cancelEventPush and destoryEventService clear hasInit
 * and stop the service, and destoryEventService also sets the switch-off flag. Most getters read
 * through the stored app, so init must have run first. Many getters cache their result in a
 * volatile static field and fill it only while it is empty, so an empty or failed lookup is
 * retried on the next call. Builder gathers settings, copies them into FyConstant and
 * FyGsonRequest, then calls init.
 */
package com.tortemex.analytics;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tortemex.analytics.exception.EventException;
import com.tortemex.analytics.intercept.CookieFacade;
import com.leon.channel.helper.ChannelReaderUtil;

import java.security.MessageDigest;

public class FyEventManager {

    /**
     * Stops init from running twice; cancelEventPush and destoryEventService clear it so init is
     * accepted again.
     */
    protected static volatile boolean hasInit = false;

    /**
     * Set by init; every device getter reads through it, so calling one before init dereferences
     * null.
     */
    private static Application app;

    /**
     * Read from FyConstant.DEVELOP_MODE once, when the class loads; init writes
     * FyConstant.DEVELOP_MODE, not this field.
     */
    public static boolean IS_DEBUG = FyConstant.DEVELOP_MODE;

    /**
     * Cache fields use an empty string to mean not yet loaded and are written only inside
     * synchronized getters.
     */
    private static volatile String mobileType = "";

    private static volatile String versionCode = "";

    private static volatile String packageName = "";

    private static volatile String sdk = "";

    private static volatile String cid = "";

    private static volatile String imsi = "";

    private static volatile String imei = "";

    private static volatile String mac = "";

    private static volatile String phoneNum = "";

    private static volatile String windowSize = "";

    private static volatile String ssid = "";

    private static volatile String uuid = "";

    /**
     * 取消事件推送
     * */
    public static void cancelEventPush() {
        // Cleared before the service stops, so a later init call is no longer rejected as a
        // repeat.
        hasInit = false;
        FyPushService.getSingleInstance().stopEventService();

        FyLogger.logWrite("FyEvent-->", " ----FyEvent sdk is cancelEventPush---");
    }

    public static synchronized boolean checkPermission(String permission) {
        // Checks the permission against the host app's own package, so it reports what this app
        // was granted.
        return app.getPackageManager().checkPermission(permission, app.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 销毁事件服务
     * */
    public static void destoryEventService() {
        hasInit = false;
        FyConstant.SWITCH_OFF = true;
        FyPushService.getSingleInstance().stopEventService();

        FyLogger.logWrite("FyEvent-->", " ----FyEvent sdk is destoryEventService!---");

    }

    /**
     * 获取Android ID
     */
    public static String getAndroidID() {
        String androidId = "";
        try {
            // Not cached: a null setting or an exception yields an empty string on this call only.
            androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                return androidId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getChannel() {
        // Once cid is non-empty it is returned without touching the package manager again.
        if (TextUtils.isEmpty(cid)) {
            try {
                // The channel from ChannelReaderUtil wins; the manifest meta-data is only a
                // fallback.
                String channel = ChannelReaderUtil.getChannel(app);
                if (TextUtils.isEmpty(channel)) {
                    // fall back to the channel declared in the manifest meta-data
                    ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    // If the meta-data bundle is absent the NullPointerException is caught and cid
                    // becomes empty; if the key is missing cid becomes null, which
                    // TextUtils.isEmpty treats as empty, so the lookup repeats next call.
                    cid = appInfo.metaData.getString("UMENG_CHANNEL");
                } else {
                    cid = channel;
                }
            } catch (Exception e) {
                e.printStackTrace();
                cid = "";
            }
        }
        return cid;
    }

    /**
     * 获取{@link FyEventManager#app}
     * */
    public static Context getContext() {
        // Fails loudly instead of returning null when init has not stored an Application.
        if (app == null) {
            throw new EventException("请先在application中实例化JJEventManager");
        }
        return app;
    }

    /**
     * 获取手机IMEI
     * */
    public static String getIMEI() {

        // This default is returned when READ_PHONE_STATE is not granted or the call throws; a null
        // from getDeviceId is returned as is.
        String imei = "000000000000000";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                imei = mTelephonyMgr.getDeviceId();
            }
        } catch (Exception e) {
        }

        return imei;
    }

    public static synchronized String getIMSI() {
        // Without permission imsi stays empty and is looked up again next time; a null result is
        // turned into an empty string, so this never returns null.
        if (TextUtils.isEmpty(imsi)) {
            try {
                TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
                if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                    imsi = manager.getSubscriberId();
                    if (imsi == null) {
                        imsi = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imsi;
    }

    /**
     * 获取设备物理地址，WIFI状态下有效
     * **/

    public static String getMacAddress() {
        // Uncached twin of getWifiMacAddress: returns an empty string when the MAC is null or the
        // lookup throws.
        try {
            String macAddress = "";
            WifiManager mWifiMgr = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = mWifiMgr.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
            if (macAddress != null) {
                return macAddress;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getMobileType() {
        if (TextUtils.isEmpty(mobileType)) {
            // Build.MODEL is fixed for the process, so caching it never goes stale.
            mobileType = android.os.Build.MODEL;
        }
        return mobileType;
    }

    public static synchronized String getOSVersionCode() {
        if (TextUtils.isEmpty(sdk)) {
            // Stored as a string, for example SDK level 29 becomes "29".
            sdk = Build.VERSION.SDK_INT + "";
        }
        return sdk;
    }

    public static synchronized String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = app.getPackageName();
        }
        return packageName;
    }

    /**
     * 获取手机型号 Nexus S
     * */
    public static String getPhoneModel() {
        try {
            String phoneModel = android.os.Build.MODEL;
            if (phoneModel != null) {
                return phoneModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getPhoneNum() {
        if (TextUtils.isEmpty(phoneNum)) {
            try {
                TelephonyManager phoneMgr = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
                // All three permissions must be granted; otherwise phoneNum stays empty, and a
                // null from getLine1Number is returned as null, so both cases retry next call.
                if (checkPermission(Manifest.permission.READ_SMS) && checkPermission(Manifest.permission.READ_PHONE_NUMBERS) && checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                    phoneNum = phoneMgr.getLine1Number();
                }

            } catch (Exception e) {
            }
        }

        return phoneNum;
    }

    public static int getScreenHeight() {
        // Read on every call, unlike the cached windowSize string.
        return app.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return app.getResources().getDisplayMetrics().widthPixels;
    }

    public static synchronized String getSsid() {
        if (TextUtils.isEmpty(ssid)) {
            try {
                WifiManager wifiMgr = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                // If the Wi-Fi service or connection info is missing, the exception is swallowed
                // and ssid stays empty for a retry.
                ssid = wifiInfo.getSSID();
            } catch (Exception e) {
            }
        }

        return ssid;
    }

    /**
     * 获取系统版本 2.2 2.3.3
     * */
    public static String getSystemVersion() {
        try {
            String androidOS = android.os.Build.VERSION.RELEASE;
            if (androidOS != null) {
                return androidOS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getUuid() {
        // The id is computed once and then cached; it is the MD5 hex of IMEI, Android ID and Wi-Fi
        // MAC joined in that order, so reordering the appends changes every user's id.
        if (TextUtils.isEmpty(uuid)) {
            String androidId;
            ContentResolver resolver = app.getContentResolver();
            if (resolver != null) {
                androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
            } else {
                androidId = "";
            }

            String _imei = FyEventManager.getIMEI();
            String _wifiMacAddr = FyEventManager.getWifiMacAddress();

            StringBuilder sb = new StringBuilder();
            // Null parts are skipped rather than appended as text, for example parts "A", null,
            // "C" hash the string "AC".
            if (_imei != null) {
                sb.append(_imei);
            }
            if (androidId != null) {
                sb.append(androidId);
            }
            if (_wifiMacAddr != null) {
                sb.append(_wifiMacAddr);
            }
            // md532 returns an empty string if hashing fails, which leaves uuid empty and makes
            // the next call try again.
            uuid = md532(sb.toString());
        }
        return uuid;
    }

    public static synchronized String getVersionCode() {
        if (TextUtils.isEmpty(versionCode)) {
            try {
                // The int versionCode is turned into a string; on any failure "0" is cached, so
                // the lookup is not retried.
                versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + "";
            } catch (Exception e) {
                versionCode = "0";
            }
        }
        return versionCode;
    }

    /**
     * 获取设备物理地址，WIFI状态下有效
     * **/
    public static synchronized String getWifiMacAddress() {
        if (TextUtils.isEmpty(mac)) {
            try {
                WifiManager mWifiMgr = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = mWifiMgr.getConnectionInfo();
                // A null MAC leaves mac empty in TextUtils' sense, so the Wi-Fi lookup repeats on
                // the next call.
                mac = wifiInfo.getMacAddress();
            } catch (Exception e) {
            }
        }
        return mac;
    }

    /**
     * 获取屏幕宽，高
     * */
    public static synchronized String getWindowWidthAndHeight() {
        if (TextUtils.isEmpty(windowSize)) {
            // width / height
            WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // Width and height joined by a semicolon, for example 1080 by 1920 gives "1080;1920";
            // cached, so later rotation is not reflected.
            windowSize = width + ";" + height;
        }

        return windowSize;
    }

    /**
     * 用户自定义实例化，Application
     * */
    public static void init(Application application, String cookie, boolean IS_DEBUG) {
        // A null application returns before hasInit is set, so a later call with a real
        // Application still works.
        if (application == null) {
            FyLogger.logWrite("FyEvent-->", " FyEventManager application==null!");
            return;
        }
        if (hasInit) {
            FyLogger.logWrite("FyEvent-->", " FyEventManager 已经初始化init(),请勿重复操作!!!!!!");
            return;
        }

        // hasInit is set before the service starts, so a second init racing in sees the flag and
        // returns.
        hasInit = true;
        FyConstant.SWITCH_OFF = false;
        FyConstant.DEVELOP_MODE = IS_DEBUG;

        // The Application is stored before FyPushService.startService() runs.
        FyEventManager.app = application;
        FyPushService.startService();

        FyLogger.logWrite("FyEvent-->", " FyEventManager run  on thread-->" + Thread.currentThread().getName());
        FyLogger.logWrite("FyEvent-->", "----FyEvent sdk init  success!----");

    }

    /**
     * Hashes the string's default-charset bytes and returns 32 lowercase hex digits, or an empty
     * string if anything throws, including a null argument.
     */
    public static synchronized String md532(final String str) {
        String reMd5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps -16 to 240; values below 16 get a
                // leading zero so each byte gives two digits, for example 10 becomes "0a" and 240
                // becomes "f0".
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            reMd5 = buf.toString();

        } catch (Exception e) {
        }
        return reMd5;
    }

    /**
     * 手动推送事件
     * */
    public static void pushEvent() {
        // Asks the FyPushService singleton to push queued events now instead of waiting for its
        // limits.
        FyPushService.getSingleInstance().excutePushEvent();
    }

    /**
     * Collects settings that take effect only in start; its defaults are the FyConstant values at
     * construction time.
     */
    public static class Builder {
        private Application application;

        private CookieFacade cookieIntercept;
        /**
         * DEVELOP_MODE, PUSH_CUT_NUMBER and PUSH_CUT_DATE hold copies that start writes back to
         * FyConstant.
         */
        private boolean DEVELOP_MODE = FyConstant.DEVELOP_MODE;
        private int PUSH_CUT_NUMBER = FyConstant.PUSH_CUT_NUMBER;
        private double PUSH_CUT_DATE = FyConstant.PUSH_CUT_DATE;
        private String cookie = "";

        public Builder(Application app) {
            this.application = app;
        }

        /***
         * 设置cookie拦截器
         */
        public Builder setCookieIntercept(CookieFacade intercept) {
            this.cookieIntercept = intercept;
            return this;
        }

        /****
         * 是否DEBUG，默认为FyConstant.DEVELOP_MODE
         */
        public Builder setDebug(boolean isDEBUG) {
            this.DEVELOP_MODE = isDEBUG;
            return this;
        }

        /***
         * 设置Cookie
         */
        public Builder setHostCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        /**
         * PUSH事件限制分钟
         */
        public Builder setPushLimitMinutes(double minute) {
            // Stored as minutes into FyConstant.PUSH_CUT_DATE when start runs.
            this.PUSH_CUT_DATE = minute;
            return this;
        }

        /**
         * PUSH事件限制个数
         */
        public Builder setPushLimitNum(int qnum) {
            // Stored into FyConstant.PUSH_CUT_NUMBER when start runs.
            this.PUSH_CUT_NUMBER = qnum;
            return this;
        }

        /**
         * PUSH事件地址
         */
        public Builder setPushUrl(String collectUrl) {
            // Unlike the other setters, this writes FyConstant.COLLECT_URL immediately, so it
            // applies even if start is never called.
            FyConstant.COLLECT_URL = collectUrl;
            return this;
        }

        /**
         * 开始构建
         */
        public void start() {
            FyLogger.logWrite("FyEvent-->", " FyEventManager.Builder#start() ");
            // A null application aborts before any limit, interceptor or init call is applied.
            if (application == null) {
                FyLogger.logWrite("FyEvent-->", " FyEventManager.Builder#start() application:不能为空!");
                return;
            }
            // The limits and interceptor are copied before init is called, so they are overwritten
            // even when init then returns because it already ran.
            FyConstant.PUSH_CUT_NUMBER = PUSH_CUT_NUMBER;
            FyConstant.PUSH_CUT_DATE = PUSH_CUT_DATE;
            FyGsonRequest.cookieIntercept = cookieIntercept;
            FyEventManager.init(application, cookie, DEVELOP_MODE);
        }
    }
}
