/*
 * Supplies the channel id, a version query suffix and a new-task page opener for external entry
 * points.
 */
package com.tortemex.fread.commonlib.external;

import android.content.Context;

/**
 * 推送等外部入口打开链接时用到的渠道、链接后缀与打开方式
 */
public class ExternalLinks {

    public static String getChannel() {
        return AppGlobals.getChannelId();
    }

    /**
     * Starts with '&', so it belongs after a URL that already has a query string.
     */
    public static String getUrlSuffix() {
        return "&v=" + AppGlobals.getAppVersionString();
    }

    /**
     * 在新任务中打开页面（调用方可能不是Activity）
     */
    public static void open(Context context, String url) {
        AppGlobals.openPageNewTask(context, url, "", false);
    }
}
