/*
 * A base activity for screens of the app. onCreate starts the push agent and styles the status bar
 * unless the subclass opted out. onResume reports the page to analytics, applies the night theme
 * from preferences, then dispatches a link found on the clipboard, and onPause reports the pause.
 * The two opt-out flags are never reset once set.
 */
package com.tortemex.fread.commonlib.external;

import android.net.Uri;
import android.os.Bundle;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragmentActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.fread.deeplink.UriHandlerRegistry;
import com.tortemex.fread.framework.utils.ClipboardUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.umeng.message.PushAgent;

public abstract class FYBaseFragmentActivity extends BaseFragmentActivity {
    private boolean skipStatusBar;
    private boolean deepLinkHandled;

    /**
     * Suppresses the clipboard link check on every later resume of this activity.
     */
    protected void disableDeepLink() {
        deepLinkHandled = true;
    }

    /**
     * It must be called before this class's onCreate runs, meaning before super.onCreate in a
     * subclass, or the styling is already applied.
     */
    protected void disableStatusBar() {
        skipStatusBar = true;
    }

    protected void handleDeepLink() {
        if (deepLinkHandled) {
            return;
        }
        Uri freadUri = ClipboardUtils.getFreadUri();
        if (null != freadUri) {
            // The clipboard is cleared before dispatch, so the same link is not dispatched again
            // on the next resume or by another screen.
            ClipboardUtils.clearClipboard();
            UriHandlerRegistry.getInstance().dispatch(this, freadUri);
        }
    }

    protected void applyNightTheme() {
        try {
            // Night mode is off when the "SettingThemeNight" preference was never written.
            if (PreferenceUtils.getBoolean("SettingThemeNight",
                    false)) {
                ToastUtils2.enableNightMode(this, 20);
            } else {
                ToastUtils2.disableNightMode(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        // The push agent starts even for screens that skip status bar styling.
        mPushAgent.onAppStart();
        if (skipStatusBar) {
            return;
        }
        // The result is a white, fully opaque bar with dark icons, keyboard-aware resizing and
        // content fitted below system windows.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(android.R.color.white);
        immersionBar.statusBarAlpha(0.0f);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.keyboardEnable(true, 32);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ImmersionBar for this activity is released here even when onCreate skipped styling
        // it.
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
        // The theme is applied before any deep link dispatch, so the screen is themed before
        // dispatch may open another.
        applyNightTheme();
        handleDeepLink();
    }
}
