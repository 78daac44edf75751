/*
 * Looks up process names through the ActivityManager.
 */
package com.tortemex.analytics.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 描述： 设备/进程工具
 */
public class FyDeviceUtils {

    /**
     * 进程号对应的进程名，找不到时为null
     */
    public static String getProcessName(Context context, int pid) {
        // Walks the running app processes and returns the name of the first entry with the given
        // pid; a missing ActivityManager or process list also gives null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
