package com.tortemex.fread.commonlib.base;

import android.net.Uri;
import android.os.Bundle;

import com.melrevia.common.util.ToastUtils2;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.deeplink.UriHandlerRegistry;
import com.tortemex.fread.framework.utils.ClipboardUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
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
                ToastUtils2.setBrightness(
                        this, 20);
            } else {
                ToastUtils2.useSystemBrightness(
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

        Uri uri = ClipboardUtils.getFreadUri();
        if (uri != null) {
            // The pending uri is cleared before routing so that a reentrant resume cannot route it
            // twice.
            ClipboardUtils.clearClipboard();
            UriHandlerRegistry.getInstance().dispatch(this, uri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();

        if (!immersiveDisabled) {
            // status bar setup
            ImmersionBar.with(this)
                    .statusBarColor(android.R.color.white)
                    .statusBarAlpha(0f)
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true, 32)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // (ImmersionBar 3 releases an activity's bar by itself when the activity is destroyed.)
    }

    @Override
    protected void onPause() {
        super.onPause();

        UmengAnalytics.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengAnalytics.trackResume(this);
        // Brightness and pending uris are rechecked on every resume, since both can change while
        // the activity is in the background.
        setStatusBarTheme();
        handlePendingUri();
    }
}
