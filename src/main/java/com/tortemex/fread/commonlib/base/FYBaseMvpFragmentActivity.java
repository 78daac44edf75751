package com.tortemex.fread.commonlib.base;

import android.net.Uri;
import android.os.Bundle;

import com.melrevia.common.utils.ScreenBrightnessUtils;
import com.melrevia.common.utils.PreferenceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tortemex.fread.commonlib.external.PageTracker;
import com.tortemex.fread.framework.router.UriRouter;
import com.tortemex.fread.framework.utils.PendingUriUtils;
import com.umeng.message.PushAgent;

public abstract class FYBaseMvpFragmentActivity extends BaseMvpFragmentActivity {
    // when set, the status bar setup in onCreate() is skipped
    private boolean immersiveDisabled;
    /**
     * uriHandled is never set to true here, so the early return only helps if something else sets
     * it.
     */
    private boolean uriHandled;

    /**
     * Sets the screen brightness based on the saved night theme setting.
     * Invokes in onResume() method.
     */
    protected void setStatusBarTheme() {
        try {
            if (PreferenceUtils.getBoolean("SettingThemeNight", false)) {
                // Night mode dims the window to a fixed brightness of 20; any failure only logs
                // the exception.
                ScreenBrightnessUtils.setBrightness(
                        this, 20);
            } else {
                ScreenBrightnessUtils.restoreBrightness(
                        this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the pending uri, if there is one and it was not handled yet.
     */
    protected void handlePendingUri() {
        if (uriHandled) {
            return;
        }

        Uri uri = PendingUriUtils.getPendingUri();
        if (uri != null) {
            // The pending uri is cleared before routing so that a reentrant resume cannot route it
            // twice.
            PendingUriUtils.clearPendingUri();
            UriRouter.getInstance().route(this, uri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();

        if (!immersiveDisabled) {
            // status bar setup
            ImmersionBar.with(this)
                    .a(android.R.color.white)
                    .a(0f)
                    .a(true, 0.2f)
                    .a(true, 32)
                    .c(true)
                    .a();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the ImmersionBar state held for this activity once it is destroyed.
        ImmersionBar.with(this).b();
    }

    @Override
    protected void onPause() {
        super.onPause();

        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        PageTracker.onResume(this);
        // Brightness and pending uris are rechecked on every resume, since both can change while
        // the activity is in the background.
        setStatusBarTheme();
        handlePendingUri();
    }
}
