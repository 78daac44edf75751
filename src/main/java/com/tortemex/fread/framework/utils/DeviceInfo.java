/*
 * Static accessors for package name, device model, OS release, storage paths, free space and the
 * current time, read from the application context, Build and Environment. getStorageDir chooses
 * between external storage and the app's files directory, and its result can be passed to
 * getAvailableSpace to size that location.
 */
package com.tortemex.fread.framework.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.tortemex.fread.app.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 获取设备相关信息，如包名、手机型号、系统版本等
 */
public class DeviceInfo {

    /**
     * 根据资源id获取对应String
     *
     * @param resId 资源id
     */
    public static String getStringRes(int resId) {
        return AppContextHolder.appContext.getString(resId);
    }

    /**
     * 应用私有文件目录
     */
    public static String getPrivateFilesDir() {
        // Built by hand as data directory + "/data/" + package + "/files", e.g.
        // /data/data/com.example/files when the data directory is /data.
        return Environment.getDataDirectory() + "/data/" + getPackageName() + "/files";
    }

    /**
     * 包名
     */
    public static String getPackageName() {
        return AppContextHolder.appContext.getPackageName();
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        // Falls back to an empty string, never null, when the field is null or reading it throws.
        String model = "";
        try {
            model = android.os.Build.MODEL;
            if (model == null) {
                model = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public static String getStorageDir() {
        // External storage is chosen only when it is mounted and its root is writable; otherwise
        // the private files path is returned.
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && (Environment.getExternalStorageDirectory().canWrite())) ? getExternalStoragePath() : getPrivateFilesDir();
    }

    /**
     * 获取外部存储地址
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 系统版本
     */
    public static String getOsVersion() {
        // Same empty-string fallback as the model, so callers never receive null.
        String osVersion = "";
        try {
            osVersion = android.os.Build.VERSION.RELEASE;
            if (osVersion == null) {
                osVersion = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osVersion;
    }

    /**
     * 存储空间位置的可用空间，单位字节
     */
    public static long getAvailableSpace(String storageDir) {
        StatFs stat = new StatFs(storageDir);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are longs, so large volumes do not overflow int: 1,000,000 blocks of 4096
        // bytes give 4,096,000,000 bytes.
        return availableBlocks * blockSize;
    }

    /**
     * 当前系统时间
     */
    public static String getNowDateTime() {
        Date date = new Date();
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // output uses the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(date);
    }
}
