/*
 * Wraps a pull-to-refresh WebView that loads app pages with a client header, sends special link
 * schemes to the app or to other apps, and lays its own error and reload overlay on top. Link
 * clicks go to shouldOverrideUrlLoading, which handles the known schemes and passes the rest to
 * handleLink. handleLink tries UrlHandler first, then either opens a new page or loads in place
 * through loadUrl2 and loadUrlInternal. The page callbacks keep shared flags in step (loading,
 * hasError, refreshing, ignoreHistory, lastUrl), and reload and goBack read those flags. A step
 * counter of history entries decides which back path goBack takes.
 */
package com.tortemex.fread.bookstore.view.storecontrol;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.WebViewInstrumentation;
import com.melrevia.common.utils.PreferenceUtils;
import com.melrevia.common.utils.ScreenBrightnessUtils;
import com.melrevia.common.view.PullRefresh.PullToRefreshListener;
import com.melrevia.common.view.PullRefresh.PullToRefreshWebView;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.router.SchemeRouter;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.fread.commonlib.external.ClientInfo;
import com.tortemex.fread.commonlib.external.PageRouter;
import com.tortemex.fread.framework.FrameworkContext;
import com.tortemex.fread.framework.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@Instrumented
public class IFWebView extends PullToRefreshWebView
{
    /**
     * When true, links that UrlHandler does not take open as a new page through PageRouter; when
     * false they load in this view.
     */
    private boolean shouldJump ;

    public void setShouldJump(boolean shouldJump) {
        this.shouldJump = shouldJump;
    }

    private void loadUrlInternal(String url) {

        if (activity == null){
            return;
        }
        if (getRefreshableView() == null || loadBlocked){
            return;
        }
        if (ScreenBrightnessUtils.getInstance().isNetworkAvailable()) {
            if (!TextUtils.isEmpty(url)) {
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
                    url = UrlUtils.getHost() + url;
                }
                ((WebView) getRefreshableView()).loadUrl(url, this.getHeaders());
            } else
                this.loadUrl2("file:///android_asset/pages/error_page.html", false);
        } else {
            ((WebView) getRefreshableView()).loadUrl("file:///android_asset/pages/error_page.html");
        }
    }

    /**
     * Records whether this load counts as a refresh for isRefreshing. A null URL becomes the
     * bundled error page, so a null passed in by reload ends there.
     */
    public void loadUrl2(String url, boolean showLoading) {
        refreshing = showLoading;

        if (url == null) {
            url = "file:///android_asset/pages/error_page.html";
        }

        loadUrlInternal(url);

    }

    /**
     * UrlHandler gets the first chance at a link, and the fallback below runs only when it returns
     * false. Its callback result drives a follow-up: null reloads; a result ending in refresh=true
     * reloads and then also loads that result; a result ending in close_popBrower is not loaded.
     */
    private void handleLink(String url) {

        if (!UrlHandler.handleUrl(activity, url, new PageResultCallback() {
            @Override
            public Object onResult(Object obj) {

                if(obj!= null){

                    String result = String.valueOf(obj);
                    if (result.endsWith("refresh=true"))
                        reload();
                    if(!result.endsWith("close_popBrower")) {
                        loadUrlInternal(result);
                    }
                }else {
                    reload();
                }


                return null;
            }
        })){

            // 本地 file:// 链接改为服务器地址
            String temp = "file://" ;
            if (url.indexOf(temp) != -1)
            {
                String urlTemp = url.substring(temp.length(), url.length());
                url = UrlUtils.getHost() + urlTemp;
            }

            if (shouldJump){
                PageRouter.openPage((AppCompatActivity)activity, url, "", PageRouter.DEFAULT_TYPE);


            }else {
                // Passing true makes isRefreshing report a refresh until the page finishes or
                // fails.
                loadUrl2(url, true);
            }

        }

    }

    /**
     * 同步webview cookie
     */
    public static void syncSessionCookies()
    {
        // Session cookies go to several domains; each is written unless that domain already has a
        // cookie containing the same key and value, so a stale value is replaced.
        setCookie(".bookstore.example", "sid",
                AppInfoUtils.getSid());
        setCookie(".bookstore.example", "sessionid",
                PreferenceUtils.getString("sessionKey"));
        setCookie(UrlUtils.getHost(), "sessionid",
                PreferenceUtils.getString("sessionKey"));
        setCookie(".reader-partner.example", "sessionid",
                PreferenceUtils.getString("sessionKey"));
    }

    /**
     * createInstance runs before CookieSyncManager.getInstance is used in the pre-21 branch. The
     * pair is written only when the domain has no cookie or lacks the exact key=value text; for
     * example, an existing "sid=abc; lang=en" with value "abc" is left alone. Below API 21 the
     * store is synced through CookieSyncManager; from 21 on it is flushed through CookieManager.
     */
    private static void setCookie(String domain, String key, String value)
    {
        CookieSyncManager.createInstance(FrameworkContext.application);
        CookieManager mgr = CookieManager.getInstance();
        String oldCookieValue = mgr.getCookie(domain);
        // contains() is a substring test, so a matching pair inside a longer cookie name also counts.
        if (TextUtils.isEmpty(oldCookieValue)
                || !oldCookieValue.contains(key + "=" + value))
        {
            mgr.setAcceptCookie(true);
            mgr.setCookie(domain, key + "=" + value);
            if (Build.VERSION.SDK_INT < 21)
                CookieSyncManager.getInstance().sync();
            else
                mgr.flush();
        }

    }

    private static int instanceCount ;
	private AppCompatActivity activity;
	
    /**
     * The activity is kept only when the context is an AppCompatActivity; otherwise it stays null
     * and loadUrlInternal refuses every load. The settings turn on JavaScript and DOM storage,
     * turn off form and password saving, and bypass the HTTP cache with LOAD_NO_CACHE while the
     * app cache stays off.
     */
    public IFWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }



        // Compatibility mode lets https pages load some passive http content such as images, but not scripts.
        if (Build.VERSION.SDK_INT >= 21) {
            //Android 5.0 默认不加载http混合内容
            ((WebView) this.refreshableView).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        ((WebView) this.refreshableView).getSettings().setJavaScriptEnabled(true);
        ((WebView) this.refreshableView).getSettings().setSaveFormData(false);
        ((WebView) this.refreshableView).getSettings().setSavePassword(false);
        ((WebView) this.refreshableView).getSettings().setBuiltInZoomControls(false);
        ((WebView) this.refreshableView).getSettings().setDomStorageEnabled(true);
        ((WebView) this.refreshableView).getSettings().setAppCacheMaxSize(8388608L);
        String appCachePath = context.getCacheDir().getAbsolutePath();
        ((WebView) this.refreshableView).getSettings().setAppCachePath(appCachePath);
        ((WebView) this.refreshableView).getSettings().setAllowFileAccess(true);
        ((WebView) this.refreshableView).getSettings().setAppCacheEnabled(false);
        ((WebView) this.refreshableView).getSettings().setCacheMode(
                WebSettings.LOAD_NO_CACHE);
        // From API 17, where this setting exists, media may play without a user gesture.
        if (Build.VERSION.SDK_INT >= 17) {
            ((WebView) this.refreshableView).getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // 长按禁用
        ((WebView) this.refreshableView).setOnLongClickListener(new OnLongClickListener()
        {

            // Returning true consumes every long press, so the page shows no text selection or
            // context menu.
            @Override
            public boolean onLongClick(View v)
            {
                return true;
            }
        });

        requestFocusFromTouch();
        requestFocus();

        ((WebView) this.refreshableView).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // init installs the refresh listener and both clients. initEmptyView runs last, so the
        // overlay is added after the web content and sits above it.
        init(context, attrs);

        initEmptyView(context);
    }

    private WebViewListener listener;


    /**
     * Extra pull-to-refresh listeners notified before this view's own handling; null or empty
     * means none are called.
     */
    private List<PullToRefreshListener> refreshers;
    /**
     * Set by loadUrl2 and the reload button, read through isRefreshing; cleared on page finish, on
     * error and on every pull.
     */
    private boolean refreshing;


    @JavascriptInterface
    private void init(Context context, AttributeSet attrs)
    {
        setPullToRefreshListener(new PullToRefreshListener()
        {

            // Pulling up only notifies the refreshers and clears refreshing; it never reloads.
            @Override
            public void onPullUpToRefresh()
            {
                if (refreshers != null && refreshers.size() > 0)
                {
                    for (PullToRefreshListener refresher: refreshers) {
                        refresher.onPullUpToRefresh();
                    }
                }

                refreshing = false;
            }

            // Reloads only when no page is loading, so a load already in progress is not
            // restarted. Session cookies are pushed again whenever a session key is stored.
            @Override
            public void onPullDownToRefresh()
            {
                refreshing = false;
                if (refreshers != null && refreshers.size() > 0)
                {
                    for (PullToRefreshListener refresher:refreshers) {
                        refresher.onPullDownToRefresh();
                    }
                }
                if (listener != null)
                    listener.onRefresh();

                if (!loading){
                    reload();
                }

                if (!TextUtils.isEmpty(PreferenceUtils.getString("sessionKey"))){
                    syncSessionCookies();
                }
            }
        });



        WebView refreshableView = (WebView) getRefreshableView();

        WebViewClient originWebViewClient = new WebViewClient()
        {

            @Override
            public void onFormResubmission(WebView view, Message dontResend,
                                           Message resend)
            {
                //表单重新提交
                resend.sendToTarget();
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                ScreenBrightnessUtils.log("shouldOverrideUrlLoading=" + url);

                view.clearFocus();

                if (url.startsWith("fread://fyreader?"))
                {
                    SchemeRouter.route((AppCompatActivity) activity, url);
                    return true;
                }

                if (url.startsWith("tel:"))
                {
                    // tel: links open the dialer.
                    try
                    {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (ActivityNotFoundException e)
                    {
                    }
                    return true;
                }
                // If no app takes the wallet-pay link, a toast is shown and the link is not
                // loaded.
                if (url.startsWith("weixin://wap/pay?"))
                {
                    try
                    {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e)
                    {
                        ScreenBrightnessUtils
                                .showToast(getContext().getString(R.string.fy_please_install_the_latest_version_of_wechat),
                                        false);
                    }
                    return true;
                }
                // The address is the URL with sms: removed, so "sms:12345" gives "12345".
                if (url.startsWith("sms:"))
                {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.putExtra("address", url.replace("sms:", ""));
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    activity.startActivity(sendIntent);
                    return true;
                }
                // Both prefixes open the payment app with a VIEW intent; any exception shows a
                // dialog that offers to open its download page.
                if (url.startsWith("alipays:") || url.startsWith("alipay"))
                {
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (Exception e)
                    {
                        // 如果拉起支付宝失败则用户可能没安装，需要提示并引导他安装支付宝
                        new AlertDialog.Builder(activity)
                                .setMessage(getContext().getString(R.string.fy_please_install_alipay))
                                .setPositiveButton(getContext()
                                                .getString(R.string.fy_immediate_installation),
                                        new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0, int arg1)
                                            {
                                                Uri alipayUrl = Uri
                                                        .parse("https://d.alipay.com");
                                                activity.startActivity(new Intent(
                                                        Intent.ACTION_VIEW, alipayUrl));
                                            }
                                        }).setNegativeButton(getContext().getString(R.string.fy_cancel), null).show();
                    }
                    return true;
                }

                // 如果是支付宝的intent,直接show出用户希望的结果
                if (url.startsWith("intent://"))
                {
                    try
                    {
                        // Clearing the component and selector and adding the browsable category
                        // keeps the parsed intent from naming a particular app class directly.
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        activity.startActivity(intent);
                    } catch (Exception e)
                    {
                        // 如果拉起支付宝失败则用户可能没安装，需要提示并引导他安装支付宝
                        new AlertDialog.Builder(activity)
                                .setMessage(getContext().getString(R.string.fy_please_install_alipay))
                                .setPositiveButton(getContext()
                                                .getString(R.string.fy_immediate_installation),
                                        new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0, int arg1)
                                            {
                                                Uri alipayUrl = Uri
                                                        .parse("https://d.alipay.com");
                                                activity.startActivity(new Intent(
                                                        Intent.ACTION_VIEW, alipayUrl));
                                            }
                                        }).setNegativeButton(getContext().getString(R.string.fy_cancel), null).show();
                    }
                    return true;
                }
                if (url.startsWith("fread://"))
                {
                    UrlHandler.handleScheme(
                            (AppCompatActivity) activity, url);
                    return true;
                }
                // The binding-success URL finishes the activity only inside MainBrowserActivity;
                // anywhere else it falls through to handleLink like any other link.
                if (!TextUtils.isEmpty(AppInfoUtils.getBindingSuccessUrl())
                        && url.equals(AppInfoUtils.getBindingSuccessUrl()))
                {
                    if (activity instanceof MainBrowserActivity)
                    {

                        ScreenBrightnessUtils
                                .showToast(getContext().getString(R.string.fy_binding_success),
                                        false);
                        activity.finish();
                        return true;
                    }
                }

                handleLink(url);
                return true;
            }

            // Counts each new history entry in step. Reloads and navigations made while reload or
            // goBack has set ignoreHistory are skipped, and those are not passed to super either.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload)
            {
                if (!ignoreHistory && !isReload)
                {
                    step += 1;
                    super.doUpdateVisitedHistory(view, url, isReload);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {

                super.onPageFinished(view, url);



                ScreenBrightnessUtils.log("onPageFinished");
                // ignoreHistory covers only the navigation that just finished, so later link
                // clicks are counted again.
                ignoreHistory = false;

                // 不是本地占位页时记为最近加载的页面
                if (!url.equalsIgnoreCase("file:///android_asset/pages/default_page.html")
                        && !url.equalsIgnoreCase("file:///android_asset/pages/error_page.html")
                        && !url.equalsIgnoreCase(networkAnomalyUrl)
                        && !url.equals(defaultUrl)
                        || !url.equalsIgnoreCase("file:///android_asset/pages/default_page.html")
                        && !url.equalsIgnoreCase("file:///android_asset/pages/error_page.html")
                        && !url.equalsIgnoreCase(networkAnomalyUrl))
                {
                    // The condition reduces to the URL not being the default, error or
                    // network-anomaly page, so defaultUrl is recorded as well. Such a page becomes
                    // the target of reload and hides the overlay.
                    lastUrl = url;
                    autoFlush = true;
                    hideEmptyView();
                } else
                {
                    // Among the placeholder pages, only the error page shows the error view; the
                    // default and network-anomaly pages do not.
                    autoFlush = false;

                    if (!(url.equalsIgnoreCase(networkAnomalyUrl) || url.equalsIgnoreCase("file:///android_asset/pages/default_page.html"))){
                        showErrorView();
                    }

                }

                // An error reported during this load shows the error view even when the page
                // counted as real above, because hasError is reset only in onPageStarted.
                if(hasError){
                    showErrorView();
                }


                // Ends the pull animation and the loading state for real pages and placeholder
                // pages alike.
                onRefreshComplete();
                loading = false;

                if (listener != null)
                    listener.onPageFinished2(view, url);

                refreshing = false;
                // Brings back the reload button, but no sooner than 500 ms after it was pressed.
                showLoadingLayout();
                WebViewInstrumentation.webViewPageFinished(com.tortemex.fread.bookstore.view.storecontrol.IFWebView.class, view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);

                if (listener != null)
                    listener.onPageStarted2(view, url, favicon);

                // hasError is cleared for each load, so an earlier failure does not mark the new
                // page as failed.
                loading = true;
                hasError = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Any certificate error cancels the load, so a page with an invalid certificate is
                // never shown.
                handler.cancel();
            }

            // Resets loading, refresh and history flags here as well as in onPageFinished; the
            // error view appears at once, and onPageFinished shows it again through hasError.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl)
            {
                ScreenBrightnessUtils.log("onReceivedError");
                hasError = true;
                ignoreHistory = false;
                loading = false;
                showErrorView();
                autoFlush = false;
                onRefreshComplete();

                if (listener != null)
                    listener.onReceivedError2(view, errorCode, description,
                            failingUrl);

                refreshing = false;
            }

        };


        if (!(refreshableView instanceof WebView)) {
            refreshableView.setWebViewClient(originWebViewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient((WebView) refreshableView, originWebViewClient);
        }

        ((WebView) getRefreshableView()).setWebChromeClient(new WebChromeClient()
        {

            // A title with any ASCII letter, such as a raw URL, is not shown as is: a payment-page
            // title becomes "包月" and any other becomes a single space. Titles without Latin
            // letters, such as a Chinese page name, pass through unchanged. Every non-empty title
            // is also added to titles.
            @Override
            public void onReceivedTitle(WebView view, String title)
            {

                if (title != null && title.length() > 0
                        && hasLetters(title))
                {

                    if (title.contains("pay.bookstore.example/payment?"))
                    {
                        UrlUtils.addTitle(titles, "包月");
                        if (listener != null)
                            listener.onTitleReceived(view, "包月");
                    } else
                    {
                        UrlUtils.addTitle(titles, " ");
                        if (listener != null)
                            listener.onTitleReceived(view, " ");
                    }
                } else if (title != null && title.length() > 0)
                {
                    UrlUtils.addTitle(titles, title);
                    if (listener != null)
                        listener.onTitleReceived(view, title);
                }

                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                if (listener != null)
                    listener.onProgressChanged2(view, newProgress);
            }

        });
    }


    /**
     * Puts the overlay into its error state with the empty-history image, the message and the
     * reload button.
     */
    private void showErrorView() {
         emptyView.setVisibility(VISIBLE);
        loadingImage.setImageResource(R.mipmap.fy_history_empty_line_bg);
         loadingText.setVisibility(VISIBLE);
         reloadButton.setVisibility(VISIBLE);
    }

    /**
     * isShown also checks ancestors, so nothing changes while the whole view is hidden.
     */
    private void hideEmptyView(){
        if (emptyView.isShown()) {
            emptyView.setVisibility(GONE);
        }
    }
    /**
     * True when str has at least one ASCII letter anywhere: "abc书" matches, "书城" does not.
     */
    public boolean hasLetters(String str)
    {
        return Pattern.compile(".*[a-zA-Z]+.*").matcher(str).matches();
    }


    private boolean hasError;

    public boolean isRefreshing()
    {
        return refreshing;
    }

    private String defaultUrl;
    private String lastUrl = "";
    boolean ignoreHistory;


    /**
     * Reloads lastUrl, or defaultUrl when nothing has been recorded or the WebView has no current
     * URL; loadUrl2 turns a null defaultUrl into the error page. ignoreHistory keeps this load out
     * of step. When offline, the error page loads directly.
     */
    public void reload()
    {
        if (ScreenBrightnessUtils.getInstance().isNetworkAvailable()) {
            String url;
            if (TextUtils.isEmpty(lastUrl)
                    || ((WebView) getRefreshableView()).getUrl() == null) {
                ignoreHistory = true;
                url = defaultUrl;
            } else {
                ignoreHistory = true;
                url = lastUrl;
            }

            loadUrl2(url, false);
        } else {
            ((WebView) getRefreshableView())
                    .loadUrl("file:///android_asset/pages/error_page.html");
        }
    }

    private final String networkAnomalyUrl = "file:///android_asset/pages/network-anomaly.html";
    /* 当前web引导步骤 */
    private final int maxStep = 2;
    /**
     * Once this exceeds maxStep (2), that is from the third counted entry, getStepVsReturn turns
     * true and goBack takes the tagged path.
     */
    private int step = 0;

    /**
     * Builds a new map on every call, holding only the X-Client header from ClientInfo.
     */
    public Map<String, String> getHeaders()
    {

        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("X-Client", ClientInfo.getHeaderValue());
        return headMap;
    }

    public int getStep()
    {
        return step;
    }

    public void setStep(int step)
    {
        this.step = step;
    }

    public boolean getStepVsReturn()
    {
        return step > maxStep;
    }

    private List<String> titles = new ArrayList<String>();

    /**
     * Returns the list itself rather than a copy, so changes made by callers alter this view's
     * title history.
     */
    public List<String> getTitles()
    {
        return titles;
    }

    public void setTitles(List<String> titles)
    {
        this.titles = titles;
    }

    /**
     * Sets ignoreHistory first so the navigation it causes is not counted as a step. A page still
     * loading is stopped and false is returned without going back. With back history and more than
     * two steps, UrlUtils.goBackWithTag receives the current URL, the rtntag=1 tag and defaultUrl;
     * in every other case UrlUtils.goBack decides.
     */
    public boolean goBack()
    {
        ignoreHistory = true;

        if (loading)
        {
            ((WebView) getRefreshableView()).stopLoading();
            return false;
        }

        if (getRefreshableView() != null
                && ((WebView) getRefreshableView()).canGoBack())
        {
            if (step > maxStep)
                return UrlUtils.goBackWithTag(this, ((WebView) getRefreshableView())
                        .getUrl(), "rtntag=1", defaultUrl, listener);
        }

        return UrlUtils.goBack(this, listener);
    }

    private View emptyView,loadingProgressLayout,loadingLayout;
    private int emptyViewHeight = 225;
    private TextView loadingText;
    private View reloadButton;
    private ImageView loadingImage;

    /**
     * Inflates the error and reload overlay and adds it to this view at full width and height (-1
     * is MATCH_PARENT), hidden until showErrorView.
     */
    private void initEmptyView(Context context){
            emptyView = LayoutInflater.from(context).inflate(
                    R.layout.fy_browser_empty_view_layout, null);
            loadingImage = (ImageView) emptyView.findViewById(R.id.webview_loading_iv);
            loadingText = (TextView) emptyView.findViewById(R.id.webview_loading_tv);
            reloadButton = emptyView.findViewById(R.id.webview_reload_btn);
            loadingProgressLayout = emptyView.findViewById(R.id.webview_loading_progress_layout);
            loadingLayout = emptyView.findViewById(R.id.webview_loading_layout);
            // Sets refreshing from showProgressWhenRefresh, notifies the listener and reloads
            // unless a load is running. With showReloadProgress on, it swaps in the progress
            // layout and stores lastLoadTime for showLoadingLayout.
            loadingLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, IFWebView.class);
                    refreshing = showProgressWhenRefresh;
                    if (listener != null){
                        listener.onRefresh();
                    }
                    if (!loading) {
                        reload();
                    }
                    if (showReloadProgress){
                        loadingProgressLayout.setVisibility(VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        lastLoadTime = System.currentTimeMillis();
                    }
                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1,-1);
            addView(emptyView, params);
            hideEmptyView();
    }

    private long lastLoadTime;
    private boolean showReloadProgress;
    private boolean showProgressWhenRefresh;

    public void setShowReloadProgress(boolean showReloadProgress) {
        this.showReloadProgress = showReloadProgress;
    }

    private boolean loading;
    private boolean autoFlush = false;


    /**
     * onPageFinished and onReceivedError overwrite this flag on every load.
     */
    public void setIsAutoFlush(boolean autoFlush) {
        this.autoFlush = autoFlush;

    }

    public void setShowProgressWhenRefresh(boolean showProgressWhenRefresh) {
        this.showProgressWhenRefresh = showProgressWhenRefresh;
    }

    /**
     * Keeps the progress layout visible for at least 500 ms after a reload click: if the page
     * finishes 200 ms after lastLoadTime, the swap back waits another 300 ms. While lastLoadTime
     * is still 0 the elapsed time is large, so the swap happens at once.
     */
    private void showLoadingLayout(){
        if (System.currentTimeMillis() - lastLoadTime > 500){
            loadingProgressLayout.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
        }else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingProgressLayout.setVisibility(GONE);
                    loadingLayout.setVisibility(VISIBLE);
                }
            }, 500-(System.currentTimeMillis() - lastLoadTime));
        }
    }

    private boolean loadBlocked;

    /**
     * Callbacks forwarded from the WebView clients and the refresh controls; each one is called
     * only when listener is non-null.
     */
    public interface WebViewListener
    {
        void onRefresh();

        void onProgressChanged2(WebView view, int newProgress);

        void onReceivedError2(WebView view, int errorCode, String description, String failingUrl);

        void onPageFinished2(WebView view, String url);

        void onPageStarted2(WebView view, String url, Bitmap favicon);

        void onEvent(String name, Object data);

        void onTitleReceived(WebView view, String title);
    }
}
