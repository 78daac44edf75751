/*
 * Provides screen helpers: a Huawei-only notch check and height lookup through the vendor
 * HwNotchSizeUtil class loaded by reflection, two dp-to-pixel conversions, and adjustStatusBar,
 * which pads an activity's content view down by the notch height. The calls chain from
 * adjustStatusBar to getHuaweiNotchSize to hasNotchInScreen to isHuawei, so non-Huawei devices get
 * 0 and no padding.
 */
package com.melrevia.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import java.lang.reflect.Method;

/**
 * 刘海屏全面屏获取尺寸的工具类
 */
public class ScreenUtils {


    /**
     * 是否有刘海屏（华为）
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        // Non-Huawei devices skip reflection and report no notch.
        if (!isHuawei()) {
            return ret;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("ScreenUtils", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("ScreenUtils", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("ScreenUtils", "hasNotchInScreen Exception");
        } finally {
            // Each logged failure leaves ret false, and finally returns that value.
            return ret;
        }
    }

    /**
     * 获取刘海的高度
     */
    public static int getHuaweiNotchSize(Context context) {
        int h = 0;
        if (!hasNotchInScreen(context)) {
            return h;
        }
        int[] ret = new int[]{0, 0};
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
            // Index 1 of the vendor array is used as the height; a failed lookup keeps the {0, 0}
            // default and yields 0.
            return ret[1];
        }
    }

    /**
     * dp转px
     *
     * @param dp      dp
     * @return px
     */
    public static int dpToPx(Context context, int dp) {
        // The float result is truncated, not rounded: 3 dp at density 2.625 gives 7.875, which
        // becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * dp转px
     *
     * @param dp      dp
     * @return px
     */
    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 rounds positive values to nearest: 3 dp at density 2.625 gives 7.875 + 0.5 =
        // 8.375, so 8, one more than the int overload gives.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 是否是华为手机
     */
    public static boolean isHuawei() {
        try {
            boolean isHuawei = "HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER);
            return isHuawei;
        } catch (Exception e) {
            Log.e("ScreenUtils", "isHUAWEI Exception");
        }
        return false;
    }

    /**
     * Moves the content below the notch on screens that have one.
     */
    public static void adjustStatusBar(Activity activity) {
        int notch = getHuaweiNotchSize(activity);
        if (notch > 0) {
            // setPadding replaces all four paddings, so any existing left, right or bottom padding
            // on the content view becomes 0.
            activity.findViewById(android.R.id.content).setPadding(0, notch, 0, 0);
        }
    }
}
