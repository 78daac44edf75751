/*
 * Writes debug and error log lines only when FyConstant.DEVELOP_MODE is on; a null message is
 * logged as the text null.
 */
package com.tortemex.analytics;

import android.util.Log;

/**
 * 描述： 日志，只在DEVELOP_MODE下输出
 */
public class FyLogger {

    public static void logWrite(String tag, String msg) {
        if (FyConstant.DEVELOP_MODE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        if (FyConstant.DEVELOP_MODE) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
