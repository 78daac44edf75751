package com.melrevia.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * ToastUtils2的另一个名字, 另有权限申请与网络的方法
 */
public class CommonUtils extends ToastUtils2 {

    public static void debug(String msg) { log(msg); }

    public static boolean isPhoneNumber(String phone) { return isValidPhone(phone); }

    public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(); }

    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** 6.0以上才需要运行时申请权限 */
    public static boolean shouldRequestPermission(Activity activity) { return Build.VERSION.SDK_INT >= 23; }

    public static void requestPhoneState(Activity activity) { request(activity, Manifest.permission.READ_PHONE_STATE, 1); }

    public static void requestLocation(Activity activity) { request(activity, Manifest.permission.ACCESS_COARSE_LOCATION, 2); }

    public static void requestStorage(Activity activity) { request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3); }

    private static final List<String> pending = new ArrayList<>();
    private static Activity asking;

    /** An activity runs one permission request at a time: the requests it makes in one go are asked together. */
    private static void request(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (asking != activity) {
                asking = activity;
                pending.clear();
                new Handler(Looper.getMainLooper()).post(() -> {
                    String[] permissions = pending.toArray(new String[0]);
                    asking = null;
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                });
            }
            pending.add(permission);
        }
    }
}
