/*
 * Works out the notch height in pixels for Huawei and Xiaomi devices, and returns 0 for other
 * manufacturers or when detection fails. getNotchHeight picks a branch by Build.MANUFACTURER. The
 * Huawei path checks a secure setting first, then queries the vendor HwNotchSizeUtil class through
 * reflection. The Xiaomi path reads the ro.miui.notch system property reflectively, then the
 * notch_height dimension resource.
 */
package com.melrevia.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class NotchUtils {


    /**
     * 获取刘海屏高度
     *
     * @return 默认是0
     */
    public static int getNotchHeight(Context ctx) {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return 0;
        } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            // Both conditions must hold: the notch display setting must be enabled and the device
            // must report a notch; otherwise the height is 0.
            return isHuaweiNotchEnabled(ctx) ? getHuaweiNotchSize(ctx) : 0;
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return getXiaomiNotchHeight(ctx);
        } else {
            return 0;
        }
    }

    /**
     * 小米手机判断刘海
     */
    private static boolean hasXiaomiNotch(Context context) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            // When the property is absent, getInt returns the default 1, so the device is treated
            // as having a notch; a reflection failure returns false instead.
            int notch = (int) get.invoke(c, "ro.miui.notch", 1);
            return notch == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 小米手机，获取刘海的尺寸高度
     */
    public static int getXiaomiNotchHeight(Context context) {
        int result = 0;
        if (!hasXiaomiNotch(context)) {
            return result;
        }
        try {
            // A resource id of 0 means no such framework dimension exists, so the result stays 0.
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * 华为手机判断刘海
     */
    private static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 华为手机，获取刘海的尺寸高度
     */
    public static int getHuaweiNotchSize(Context context) {
        // Index 1 of the vendor array is taken as the height; the {0, 0} default gives 0 when the
        // lookup fails.
        int[] ret = new int[]{0, 0};
        if (!hasHuaweiNotch(context)) {
            return ret[1];
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("ScreenUtils", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("ScreenUtils", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("ScreenUtils", "getNotchSize Exception");
        } finally {
            return ret[1];
        }
    }

    /**
     * 华为手机，查看是否显示刘海
     */
    public static boolean isHuaweiNotchEnabled(Context context) {
        boolean enabled = false;
        try {
            int status = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
            // A stored value of 0, which is also the default when the setting is missing, counts
            // as enabled; any non-zero value counts as disabled.
            enabled = status == 0;
            String str = "=";
            str += enabled;
            if (enabled) return true;
            return enabled;
        } catch (Exception e) {
        }
        return enabled;
    }
}
