/*
 * Full-screen web browser activity that takes its URL, close text and browser type from a Bundle
 * extra stored under this class's name. initViews parses the intent first and then loads the page
 * in the mode chosen by the type. The page reloads on the register, login and web-refresh events
 * from EventTracker and on a bind-phone EventBus event with action 1, and an exit-browser event
 * finishes the activity. The back key is routed to the web layout, and onDestroy unregisters from
 * both event sources and destroys the web view.
 */
package com.tortemex.fread.bookstore.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melrevia.common.util.EventTracker;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.view.storecontrol.PbNewWebViewLay;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.model.BindPhoneEvent;
import com.tortemex.fread.commonlib.model.ExitBrowerEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 游戏中心
 */
public class GameBrowserActivity extends FYBaseFragmentActivity {
    /**
     * Keys used inside the Bundle, which is itself stored under
     * GameBrowserActivity.class.getName() in the intent extras.
     */
    public static String KEY_URL = "url";
    public static String KEY_CLOSE_STRING = "closeString";
    public static String KEY_BROWSER_TYPE = "browsertype";//浏览器类型
    public static String TYPE_NORMAL = "normal";//普通的
    public static String TYPE_POP = "popbrowser";//弹出的通用
    public static String TYPE_DEFAULT = "default";

    private String url;
    private String closeString;
    private PbNewWebViewLay webLayout;
    /**
     * Keeps the normal default when the intent carries no Bundle.
     */
    private String browserType = TYPE_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets the @Subscribe methods below receive events; it is paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            Bundle keyBundle =
                    intent.getBundleExtra(GameBrowserActivity.class.getName());
            if (keyBundle != null) {
                url = keyBundle.getString(KEY_URL);
                closeString = keyBundle.getString(KEY_CLOSE_STRING);
                browserType = keyBundle.getString(KEY_BROWSER_TYPE);
                // A missing or empty type falls back to normal, so browserType is never null when
                // initWebView compares it.
                if (browserType == null || TextUtils.isEmpty(browserType)){
                    browserType = TYPE_NORMAL;
                }
            }
        }
    }

    public void initWebView() {
        webLayout = findViewById(R.id.bookstore_secondbrowser_pull_refresh_webview);
        webLayout.setCanRefresh(false);
        webLayout.setShowProgressWhenRefresh(true);
        // normal loads as MainBrowser and popbrowser as PopBrowser, both with the close text;
        // default calls loadUrl2 without the close text. Any other value loads nothing.
        if (browserType.equals(TYPE_NORMAL)){
            webLayout.loadUrlWithType(GameBrowserActivity.this, url,
                    PbNewWebViewLay.PBrowserType.MainBrowser, closeString);
        }else if (browserType.equals(TYPE_POP)){
            webLayout.loadUrlWithType(GameBrowserActivity.this, url,
                    PbNewWebViewLay.PBrowserType.PopBrowser, closeString);
        }else if (browserType.equals(TYPE_DEFAULT)){
            webLayout.loadUrl2(GameBrowserActivity.this, url);
        }

        EventTracker.getInstance().register("EVENT_REGISTER", new EventTracker.EventListener() {
            @Override
            public void onEvent(Object object) {
                webLayout.reload();
            }
        });

        EventTracker.getInstance().register("EVENT_LOGIN", new EventTracker.EventListener() {
            @Override
            public void onEvent(Object object) {
                webLayout.reload();
            }
        });

        EventTracker.getInstance().register("event_web_refresh", new EventTracker.EventListener() {
            @Override
            public void onEvent(Object object) {
                // Skips the reload once the activity is finishing or destroyed.
                if (!GameBrowserActivity.this.isDestroyed() && !GameBrowserActivity.this.isFinishing()) {
                    webLayout.reload();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the web layout instead of the default behaviour, so this activity
        // never calls super here.
        webLayout.goBack();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Assumes initViews has already set webLayout.
        webLayout.getWebView().destroyWebView();
        EventTracker.getInstance().unregisterAll("EVENT_REGISTER");
        EventTracker.getInstance().unregisterAll("EVENT_LOGIN");
        EventTracker.getInstance().unregisterAll("event_web_refresh");
        super.onDestroy();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fy_bookstore_secondbrower_layout;
    }

    @Override
    protected void initViews() {
        parseIntent(getIntent());
        initWebView();
    }

    @Subscribe
    public void onEventMainThread(BindPhoneEvent event) {
        // Only action 1 reloads the page, and the null check skips the reload while webLayout is
        // not yet set.
        if (event != null && event.getAction() == 1
                && webLayout != null) {
            webLayout.reload();
        }
    }

    @Subscribe
    public void onEventMainThread(ExitBrowerEvent event) {
        // Any exit event closes this activity, whatever page it is showing.
        finish();
    }
    @Override
    protected View getLayoutView() {
        return null;
    }
}
