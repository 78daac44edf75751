package com.tortemex.fread.usercenter.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tortemex.fread.commonlib.external.UrlOpener;
import com.tortemex.fread.usercenter.view.activity.VipEquityActivity;

/**
 * Static entry points for opening screens in the user center.
 */
public class Navigator {

    public static void openUrl(Activity activity, String urlString) {
        UrlOpener.openUrl(activity, urlString);
    }

    /**
     * 打开VIP 特权界面
     *
     * @param activity
     */
    public static void openVipEquity(Context activity) {
        activity.startActivity(new Intent(activity, VipEquityActivity.class));
    }

    /**
     * 打开书籍详情界面
     *
     * @param context
     */
    public static void openBookDetail(Context context, String bookId) {
        // The bookId is appended without encoding, and chapter is always 1.
        String urlString = "fread://fyreader?type=bookDetail&id=" + bookId + "&chapter=1";

        // The context must be an Activity or the cast throws ClassCastException.
        Navigator.openUrl((Activity) context, urlString);
    }

}
