/*
 * Runs the app upgrade flow: an update dialog, a background download of the package with a
 * progress notification, and installation of the downloaded file. checkUpdate fills in missing
 * update info from saved preferences, then shows the dialog at once or only when no dismissal time
 * is stored or ToastUtils2.isIntervalElapsed reports a DAY_IN_MILLIS gap. checkUpdateDaily applies
 * the same time test but downloads first and shows the dialog after the download succeeds. A
 * static downloading flag is shared by all instances so a second startDownload returns early, and
 * every notify and cancel call uses notification id 1.
 */
package com.tortemex.fread.usercenter.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;

import com.melrevia.common.callback.ProgressCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.task.update.FileDownloader;
import com.tortemex.fread.usercenter.model.UpdateInfo;
import com.tortemex.fread.usercenter.view.dialog.UpdateDialog;

import java.io.File;

/**
 * 应用升级
 */
public class AppUpdater {
    // 退出文案
    private String exitText = "";
    // 以后更新
    private String laterText = "";
    // 通知栏文案
    private String notificationTitle = "";
    // 文件名称
    private String fileName = "";
    // 是否自动更新
    private boolean autoUpdate;
    // 下载链接
    private String downloadUrl;
    // 文件下载任务
    private FileDownloader downloadTask;
    // 通知管理器
    private NotificationManager notificationManager;
    // 当前activity
    private Activity activity;
    // 标记是否正在下载客户端升级包
    private static boolean downloading = false;
    // 上一次更新时间
    private long lastNotifyTime = 0;

    /**
     * Created in showDownloadNotification and reused by the progress, success and failure
     * callbacks, so it is null until startDownload has run.
     */
    private Notification.Builder notificationBuilder;


    /**
     * 显示升级对话框
     *
     */
    private void showUpdateDialog(final Activity activity, final UpdateInfo info) {
        // 检查下载链接
        if (TextUtils.isEmpty(info.getUrl())
                || activity == null || activity.isDestroyed()) return;
        final UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setContent(info.getContent());
        // A forced update labels the second button with exitText and makes both that button and
        // Back exit the app; otherwise they dismiss the dialog and record the time.
        final boolean force = info.isForce();
        final String secondText = force ? exitText : laterText;
        if (autoUpdate) {
            dialog.showTitle(activity.getString(R.string.setting_auto_update_title, info.getTitle()));
        }
        dialog.setFirstButton(autoUpdate ? R.string.fy_update_now_certain_txt : R.string.fy_update_certain_txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (autoUpdate) {
                    // In auto mode checkUpdateDaily has already downloaded the package, so the
                    // same file name is rebuilt from the URL and that file is installed instead of
                    // downloading again.
                    fileName = getFileName(info.getUrl());
                    String path = ToastUtils2.getDownloadDir() + "/fread/" + fileName;
                    ToastUtils2.installApk(activity, path);
                } else {
                    if (force) {
                        // Passing false makes the download's success callback install the file
                        // rather than reopen this dialog; a forced update also finishes the
                        // current activity.
                        startDownload(activity, info, false);
                        activity.finish();
                    } else {
                        startDownload(activity, info, false);
                    }
                }
            }
        });
        dialog.setSecondButton(secondText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (force) {
                    ToastUtils2.exitApp();
                } else {
                    // The stored lastUpdateTime is what the non-dialog branch of checkUpdate and
                    // checkUpdateDaily compare against before prompting again.
                    PreferenceUtils.putString("lastUpdateTime", ToastUtils2.getCurrentTime());
                    dialog.cancel();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (force) {
                        ToastUtils2.exitApp();
                    } else {
                        dialog.cancel();
                        PreferenceUtils.putString("lastUpdateTime", ToastUtils2.getCurrentTime());
                    }
                }
                // Returning true consumes every key, not only Back, so no key reaches the dialog's
                // default handling.
                return true;
            }
        });
        // 显示对话框
        dialog.show();
    }

    /**
     * Reads the static flag, so it reflects a download started by any instance.
     */
    public static boolean isDownloading() {
        return downloading;
    }

    /**
     * 检查安装包是否合法
     */
    public static boolean isArchiveValid(String url) {
        boolean result = false;
        try {
            String fileName = getFileName(url);
            String path = ToastUtils2.getDownloadDir() + "/fread/" + fileName;
            File file = new File(path);
            // A missing or zero-length file is rejected before PackageManager is asked to parse
            // it.
            if (!file.exists() || file.length() <= 0) {
                return false;
            }
            PackageManager packageManager = AppContextHolder.AppContext.getPackageManager();
            // getPackageArchiveInfo returns null when the file can't be parsed as a package; the
            // file counts as valid only if it parses and has a non-empty package name, and any
            // exception gives false.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String packageName = packageInfo.applicationInfo.packageName;
                result = !TextUtils.isEmpty(packageName);
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 设置通知文案
     *
     */
    private void setNotificationText(Activity activity, NotificationManager manager, String msg) {
        notificationBuilder.setContentText(msg);
        // Rebuilds and reposts under id 1, replacing the progress notification in place.
        manager.notify(1, notificationBuilder.build());
    }

    /**
     * 开始下载客户端升级包
     *
     */
    private void startDownload(final Activity activity, final UpdateInfo info, final boolean showDialogWhenDone) {
        // A download already in progress, from this or any other instance, makes this call a
        // no-op.
        if (downloading) return;
        this.activity = activity;
        this.downloading = true;
        downloadUrl = info.getUrl();
        fileName = getFileName(downloadUrl);
        // 展示原生通知
        showDownloadNotification();
        // 下载升级包
        downloadTask = new FileDownloader(downloadUrl, fileName, new ProgressCallback() {
            @Override
            public void onProgress(long current, long total) {
                // Throttles notification updates to at most one per second, however often the
                // downloader reports progress.
                if (System.currentTimeMillis() - lastNotifyTime >= 1000) {
                    lastNotifyTime = System.currentTimeMillis();
                    // Percentage from bytes: 512 of 2048 gives 0.25 * 100 = 25, used for both the
                    // bar and the title suffix.
                    notificationBuilder.setProgress(100, (int) ((current / (float) total) * 100), false);
                    notificationBuilder.setContentTitle(notificationTitle + (int) ((current / (float) total) * 100) + "%");
                    notificationManager.notify(1, notificationBuilder.build());
                }
            }

            @Override
            public void success(Object o) {
                notificationBuilder.setProgress(100, 100, false);
                notificationManager.notify(1, notificationBuilder.build());
                // The full bar is posted and then the notification removed.
                notificationManager.cancel(1);
                // The flag is cleared before installing or showing the dialog so a later check can
                // start a new download.
                downloading = false;
                // True only when called from checkUpdateDaily; setting autoUpdate makes the
                // dialog's confirm button install this file.
                if (showDialogWhenDone) {
                    autoUpdate = true;
                    showUpdateDialog(activity, info);
                } else {
                    String path = ToastUtils2.getDownloadDir() + "/fread/" + fileName;
                    ToastUtils2.installApk(activity, path);
                }
            }

            @Override
            public void fail(String s) {
                // 修改原生通知
                setNotificationText(activity, notificationManager, "");
                // Clearing the flag lets a later check try the download again.
                downloading = false;
            }
        });
        downloadTask.startDownload();

    }

    /**
     * 显示原生通知
     */
    private void showDownloadNotification() {
        // Uses the activity field set in startDownload to reach the notification service; the
        // builder starts at progress 0 of 100.
        notificationManager = (NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(activity)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notificationTitle).setProgress(100, 0, false);
        notificationManager.notify(1, notificationBuilder.build());
    }


    /**
     * 检查应用升级
     */
    public void checkUpdate(Activity activity, UpdateInfo info, boolean withDialog, boolean autoUpdate) {
        // Nothing is shown for a missing, finishing or destroyed activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Without fresh info, the last saved force flag, content and URL are read from the
        // preference keys lastUpdateIsForce, lastUpdateInfo and lastUpdateUrl.
        if (info == null) {
            info = new UpdateInfo();
            boolean force = PreferenceUtils.getBoolean("lastUpdateIsForce", false);
            info.setForce(force);
            String content = PreferenceUtils.getString("lastUpdateInfo");
            info.setContent(content);
            String url = PreferenceUtils.getString("lastUpdateUrl");
            info.setUrl(url);
        }
        // An empty URL, including one never saved to preferences, ends the check without a dialog.
        if (TextUtils.isEmpty(info.getUrl())) {
            return;
        }
        // Stored in the field because the dialog's button handlers read it later.
        this.autoUpdate = autoUpdate;
        if (withDialog) {
            showUpdateDialog(activity, info);
        } else {
            // 上次更新时间
            String lastUpdateTime = PreferenceUtils.getString("lastUpdateTime");
            // Without a dialog request the prompt appears only when no dismissal time is stored or
            // a day has elapsed since it.
            String currentTime = ToastUtils2.getCurrentTime();
            // 检查是否为空
            if (lastUpdateTime == null || lastUpdateTime.equals("") ||
                    ToastUtils2.isIntervalElapsed(lastUpdateTime, currentTime, DateUtils.DAY_IN_MILLIS)) {
                showUpdateDialog(activity, info);
            }
        }

    }

    /**
     * 从路径提取文件名称
     */
    private static String getFileName(String url) {
        // Keeps everything after the last slash: "a/b/app.apk" gives "app.apk"; with no slash,
        // lastIndexOf returns -1 and the whole string is kept.
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }

    /**
     * 检查应用升级
     */
    public void checkUpdateDaily(Activity activity, UpdateInfo info) {
        // 上次更新时间
        String lastUpdateTime = PreferenceUtils.getString("lastUpdateTime");
        String currentTime = ToastUtils2.getCurrentTime();
        // 检查是否为空
        if (lastUpdateTime == null || lastUpdateTime.equals("")
                || ToastUtils2.isIntervalElapsed(lastUpdateTime, currentTime, DateUtils.DAY_IN_MILLIS)) {
            // Downloads first and asks afterwards: the dialog appears from the success callback
            // with autoUpdate set.
            startDownload(activity, info, true);
        }
    }

    /**
     * 取消任务
     */
    public void cancelDownload() {
        // Stops the task and removes notification id 1.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }
}
