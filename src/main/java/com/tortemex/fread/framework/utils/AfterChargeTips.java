/*
 * Static state that decides whether to offer phone binding after a charge. markCharged sets a
 * pending flag. The next maybeShow checks that the prompt has not run today and that a logged-in
 * user has no stored phone, then calls showChargeDialog and records the time. The pending flag is
 * cleared on every maybeShow call, whether or not anything was shown.
 */
package com.tortemex.fread.framework.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.view.other.BindPhoneDialog;

public class AfterChargeTips {

    private static boolean pendingShow;

    public static boolean shouldShow() {
        if (AppGlobals.isLoggedIn()) {
            UserInfoManager userInfoManager = new UserInfoManager();
            String phone = userInfoManager.getString("");
            boolean b = TextUtils.isEmpty(phone);
            return b;
        }
        // Logged-out users never qualify.
        return false;
    }

    private static void markShownToday(String key) {
        // Stores the current time, which isNotShownToday later compares with today's date.
        PreferenceUtils.putLong(key, System.currentTimeMillis());
    }

    private static boolean isNotShownToday(String key) {
        long lastShowTime = PreferenceUtils.getLong(key, 0L);
        // With no stored time, the default 0 falls in 1970, which is not today, so a first run
        // counts as not shown.
        return !DateUtils.isToday(lastShowTime);
    }

    public static void markCharged() {
        pendingShow = true;
    }

    public static void maybeShow(Context context) {
        if(pendingShow){
            if (isNotShownToday("KEY_LAST_SHOW_TIME_AFTER_CHARGE")){
                if (shouldShow()){
                    showChargeDialog(context);
                    markShownToday("KEY_LAST_SHOW_TIME_AFTER_CHARGE");
                }
            }
        }
        // Clearing the flag here gives one charge a single chance: if today's prompt already ran,
        // the flag is still dropped.
        pendingShow = false;
    }

    private static void showChargeDialog(Context context) {
        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(context);
    }
}
