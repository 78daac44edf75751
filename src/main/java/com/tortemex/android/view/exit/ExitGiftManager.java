/*
 * Holds exit-gift data supplied through setGiftInfo and decides, when the user leaves, whether to
 * show an ExitDialog instead. tryShowExitDialog returns true only when gift info exists, the user
 * is logged in, the info has a non-empty picture URL and the weakly held activity is still alive.
 * In each other case it returns false, and the caller can go ahead with its normal exit.
 */
package com.tortemex.android.view.exit;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.android.model.ExitGiftInfo;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBookCallBack;
import com.tortemex.fread.commonlib.external.UmengAnalytics;

import java.lang.ref.WeakReference;

public class ExitGiftManager {


    private ExitGiftInfo giftInfo;

    private WeakReference<AppCompatActivity> activityRef;


    private ExitGiftManager() {


    }

    /**
     * The field is volatile so that, with the double check in getInstance, other threads see a
     * fully built instance.
     */
    private static volatile ExitGiftManager instance;

    public static ExitGiftManager getInstance() {
        if (instance == null) {
            synchronized (ExitGiftManager.class) {
                if (instance == null) {
                    instance = new ExitGiftManager();
                }
            }
        }
        return instance;
    }


    public boolean tryShowExitDialog() {
        // For example, with gift info set but no user logged in, this returns false before the
        // picture URL is checked.
        if (giftInfo == null || !AppGlobals.isLoggedIn()){
            return false;
        }
        else {
            if (TextUtils.isEmpty(giftInfo.getNewPicUrl())){
                return false;
            }
            // The activity is held weakly, so the dialog and the tracking event are skipped when
            // it is gone, and false is returned so the exit goes ahead.
            if (activityRef != null && activityRef.get() != null) {
                // The dialog gets an empty message and a callback with an empty body, so closing
                // it has no further effect here.
                new ExitDialog(activityRef.get(), "", giftInfo.getNewPicUrl(), new FYBookCallBack() {
                    @Override
                    public void onCallback(Object object, int code, FYCallbackType type) {

                    }
                });

                //统计一下 点击
                UmengAnalytics.trackEvent(activityRef.get(), "IF_DIALOG_EXIT_DIALOG");

                return true;
            }
            return false;


        }
    }

    public void setGiftInfo(ExitGiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }
}
