/*
 * Hosts a web page inside PbNewWebViewLay, configured from a Bundle stored in the launching intent
 * under this class's name. initViews first reads the bundle into fields, then initWebView applies
 * the refresh and writer flags and picks a loading mode from the browser type. The page reloads on
 * register, login and web-refresh events from EventTracker and on a phone-bind EventBus event, and
 * an exit event finishes the activity. onDestroy removes these listeners and destroys the web
 * view, and activity and permission results are passed on to the web view.
 */
package com.tortemex.fread.bookstore.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melrevia.common.util.EventTracker;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.view.storecontrol.PbNewWebViewLay;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.ShareUtils;
import com.tortemex.fread.commonlib.model.BindPhoneEvent;
import com.tortemex.fread.commonlib.model.ExitBrowerEvent;
import com.tortemex.fread.framework.utils.CheckUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainBrowserActivity extends FYBaseFragmentActivity {
    /**
     * Keys of the launch bundle read by parseIntent.
     */
    public static String URL_KEY = "url";
    public static String CLOSE_STRING_KEY = "closeString";
    public static String ENTER_GAME_FLAG_KEY = "ENTER_GAME_FLAG";
    public static String ENTER_WRITER_FLAG_KEY = "ENTER_WRITER_FLAG";
    public static String CLOSE_REFRESH_KEY = "close_refresh";

    /**
     * Values accepted under BROWSER_TYPE_KEY to choose how the page is loaded.
     */
    public static String NORMAL_TYPE = "normal";
    public static String RIGHT_BOOKSTORE_TYPE = "right_bookstore";
    public static String BROWSER_TYPE_KEY = "browsertype";
    public static String DEFAULT_TYPE = "default";
    public static String POP_BROWSER_TYPE = "popbrowser";

    private PbNewWebViewLay webView;
    private String url;
    private String closeString;
    /**
     * Stays normal when there is no bundle, and parseIntent sets it back to normal when the bundle
     * holds no type or an empty one.
     */
    private String browserType = NORMAL_TYPE;
    private String enterGameFlag;
    private String enterWriterFlag;
    private String closeRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fy_bookstore_secondbrower_layout;
    }

    @Override
    protected void initViews() {
        parseIntent(getIntent());
        initWebView();
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            // The bundle is nested under this class's full name; without it url, closeString and
            // the flags stay null.
            Bundle bundle = intent.getBundleExtra(MainBrowserActivity.class.getName());
            if (bundle != null) {
                this.url = bundle.getString(URL_KEY);
                this.closeString = bundle.getString(CLOSE_STRING_KEY);
                this.browserType = bundle.getString(BROWSER_TYPE_KEY);
                this.closeRefresh = bundle.getString(CLOSE_REFRESH_KEY);
                this.enterGameFlag = bundle.getString(ENTER_GAME_FLAG_KEY);
                this.enterWriterFlag = bundle.getString(ENTER_WRITER_FLAG_KEY);
                if (TextUtils.isEmpty(browserType)) {
                    browserType = NORMAL_TYPE;
                }
            }
        }
    }

    public void initWebView() {
        CheckUtils.checkAlt("browserUrl:" + url);
        webView = (PbNewWebViewLay) findViewById(R.id.bookstore_secondbrowser_pull_refresh_webview);
        // Each flag takes effect only when its value is the string "1"; a missing or different
        // value leaves the web view's default.
        if (!TextUtils.isEmpty(enterGameFlag) && "1".equals(enterGameFlag)) {
            webView.setCanRefreshGame(false);
        }

        if (!TextUtils.isEmpty(enterWriterFlag) && "1".equals(enterWriterFlag)) {
            webView.setWriterH5Flag();
        }

        if (!TextUtils.isEmpty(closeRefresh) && "1".equals(closeRefresh)) {
            webView.setCanRefresh(false);
        }
        webView.setShowProgressWhenRefresh(true);
        // normal and right_bookstore both load as MainBrowser, popbrowser loads as PopBrowser, and
        // default uses loadUrl2 without a close string; any other type value loads nothing.
        if (browserType.equals(NORMAL_TYPE)) {
            webView.loadUrlWithType(this, url, PbNewWebViewLay.PBrowserType.MainBrowser, closeString);
        } else if (browserType.equals(POP_BROWSER_TYPE)) {
            webView.loadUrlWithType(this, url, PbNewWebViewLay.PBrowserType.PopBrowser, closeString);
        } else if (browserType.equals(DEFAULT_TYPE)) {
            webView.loadUrl2(this, url);
        } else if (browserType.equals(RIGHT_BOOKSTORE_TYPE)) {
            webView.loadUrlWithType(this, url, PbNewWebViewLay.PBrowserType.MainBrowser, closeString);
            // right_bookstore shows a right-side icon that opens another page through AppGlobals
            // and hides the title close button.
            ImageView ivRight = (ImageView) (webView.findViewById(R.id.iv_right));
            ivRight.setVisibility(View.VISIBLE);
            ((ImageView) webView.findViewById(R.id.pbwebview_main_title_close_tv)).setVisibility(View.GONE);
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppGlobals.openPageById((Context) MainBrowserActivity.this);
                }
            });
        }
        // Listeners are registered by key and removed by the same three keys in onDestroy.
        EventTracker.getInstance().register("EVENT_REGISTER", new EventTracker.EventListener() {
            @Override
            public void onEvent(Object o) {
                webView.reload();
            }
        });
        EventTracker.getInstance().register("EVENT_LOGIN", new EventTracker.EventListener() {
            @Override
            public void onEvent(Object o) {
                webView.reload();
            }
        });

        EventTracker.getInstance().register("event_web_refresh", new EventTracker.EventListener() {
            @Override
            public void onEvent(Object o) {
                // Unlike the two listeners above, this one skips the reload once the activity is
                // finishing or destroyed.
                if (!isDestroyed() && !isFinishing()) {
                    webView.reload();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CheckUtils.defaultStatus();
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
        ShareUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the web view instead of finishing the activity here.
        webView.goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister at the start of onDestroy, so the @Subscribe methods receive
        // events only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // webView is assigned only in initWebView, so this line depends on initViews having run.
        webView.getWebView().destroyWebView();
        EventTracker.getInstance().unregister("EVENT_REGISTER");
        EventTracker.getInstance().unregister("EVENT_LOGIN");
        EventTracker.getInstance().unregister("event_web_refresh");
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(BindPhoneEvent event) {
        // Only action 1 reloads the page; other actions and a null event are ignored.
        if (event != null && event.getAction() == 1) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission result is checked: a granted camera permission opens the
        // image picker, a refused one answers the page's file chooser.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissions[0].equals(Manifest.permission.CAMERA))
            webView.openImagePicker();
        else if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA))
            webView.getWebView().clearFileCallbacks();

    }

    @Subscribe
    public void onEventMainThread(ExitBrowerEvent event) {
        // Any ExitBrowerEvent closes this browser, whatever the event holds.
        finish();
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

}
