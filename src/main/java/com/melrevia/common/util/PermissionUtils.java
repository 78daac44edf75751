package com.melrevia.common.util;

import android.app.Activity;

/**
 * Storage permission checks: each answers whether WRITE_EXTERNAL_STORAGE is granted and asks for it when it is not,
 * so the caller tries again after the user answers.
 */
public class PermissionUtils {

    public static boolean checkStoragePermission(Activity activity) {
        if (CommonUtils.hasStoragePermission(activity)) {
            return true;
        }
        requestStoragePermission(activity);
        return false;
    }

    public static boolean checkPermission(Activity activity) {
        return checkStoragePermission(activity);
    }

    public static boolean hasStoragePermission(Activity activity) {
        return checkStoragePermission(activity);
    }

    public static void requestStoragePermission(Activity activity) {
        CommonUtils.requestStorage(activity);
    }
}
