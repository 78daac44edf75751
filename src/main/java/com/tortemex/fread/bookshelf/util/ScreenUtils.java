/*
 * Stateless helpers that read the context's display metrics, plus path building for downloaded
 * splash files under the storage folder.
 */
package com.tortemex.fread.bookshelf.util;

import android.content.Context;

import com.melrevia.common.util.ToastUtils2;

/**
 * Screen sizes and dp conversion for the shelf, plus the splash-ad download paths.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The int overload and dip2px both delegate to floatDpToPx, so all three round the same way.
     */
    public static int dpToPx(Context context, int dp) {
        return floatDpToPx(context, dp);
    }

    public static int floatDpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return floatDpToPx(context, dp);
    }

    /** Where a closing book returns to: the top-left of the screen. */
    public static int[] getLocation(Context context) {
        return new int[2];
    }

    /** Folder the splash ads are downloaded to (FileDownloader's folder). */
    public static String getDownloadDir() {
        return ToastUtils2.getStoragePath() + "/fread/";
    }

    public static String getFileName(String url) {
        // Keeps what follows the last slash, e.g. "a/b/c.mp3" gives "c.mp3". With no slash,
        // lastIndexOf is -1 and the whole string comes back; url must not be null.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static String getPlayUrl(String url) {
        return getDownloadDir() + getFileName(url);
    }
}
