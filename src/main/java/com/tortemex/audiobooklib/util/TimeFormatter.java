package com.tortemex.audiobooklib.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class TimeFormatter {


    /**
     * 格式化秒数
     *
     * @param timeSecond 例：1000
     * @return 16:40
     */
    @SuppressLint("DefaultLocale")
    public static String formatSeconds(int timeSecond) {
        // Example: 3725 gives 1 hour, 2 minutes, 5 seconds, so " 1:02:05". "%2d" pads the hour
        // with a space, not a zero.
        int totalMinute = timeSecond / 60;
        int totalHour = totalMinute / 60;
        int minute = totalMinute % 60;
        int second = timeSecond % 60;
        if (totalHour != 0) {
            return String.format("%2d:%02d:%02d", totalHour, minute, second);
        } else {
            // Under one hour the hour is dropped: 1000 gives "16:40".
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * 格式化秒数
     *
     * @param timeSecond 例：1000
     * @return 16:40
     */
    public static String formatSeconds(long timeSecond) {
        long totalMinute = timeSecond / 60;
        long totalHour = totalMinute / 60;
        long minute = totalMinute % 60;
        long second = timeSecond % 60;
        if (totalHour != 0) {
            return String.format("%2d:%02d:%02d", totalHour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }


    /**
     * 判断当前应用程序处于前台
     */
    public static int checkTopPackage(Context context,String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks up to 20 tasks. This returns 1 if the package is at the top, 2 if it is running
        // behind, and 0 if it is absent. An empty task list returns 0.
        List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(20);
        if (!taskInfo.isEmpty() && taskInfo.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        } else {
            // 获取正在运行的Task
            for (ActivityManager.RunningTaskInfo task : taskInfo) {
                // 判断是否为指定PackageName的Task
                if (task.topActivity.getPackageName().equals(packageName)) {
                    return 2; // 指定PackageName的程序正处于已启动，但未到前台
                }
            }
            return 0; // 指定PackageName的程序未启动
        }
    }
}
