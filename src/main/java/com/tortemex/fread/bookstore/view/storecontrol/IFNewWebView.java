/*
 * Hosts the bookstore's in-app web pages in a WebView subclass that routes every load through
 * loadUrlSafely. That method adds a client header, prefixes relative paths and swaps in a bundled
 * error page when offline or when the URL is empty. loadWithListener must run first: it stores the
 * activity, start URL and listener that the client callbacks, URL routing and image picker depend
 * on. The WebViewClient intercepts every navigation, hands custom and payment schemes to other
 * apps or routers, and loads ordinary links through handleUrl. The WebChromeClient forwards
 * progress and titles and opens a gallery/camera chooser whose result returns through
 * onActivityResult. Shared flags (loading, reloading, step, hasError, keepProgress) are set by the
 * load methods and cleared when a page finishes or fails, and an overlay child view shows loading,
 * error and retry states.
 */
package com.tortemex.fread.bookstore.view.storecontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.melrevia.common.util.PermissionUtils;
import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.image.ImageLoadHelper;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.blockchain.view.widget.picker.util.UriPathUtils;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.bookstore.tabs.BitmapUtils;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.commonlib.model.VipEquityRefreshEvent;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.SessionManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IFNewWebView extends WebView {
    private boolean loading;
    /**
     * Count of new history entries recorded in doUpdateVisitedHistory, with reloads and back
     * navigations left out; goBackToPrevious steps back inside the page only once this exceeds 2,
     * unless noCalculateStep is set.
     */
    private int step = 0;
    private WebViewListener listener;
    private AppCompatActivity activity;
    private PullRefreshListener pullToRefreshListener;
    private boolean shouldJump;
    /**
     * True while a load started with showProgress=true is pending; set by loadPage and the retry
     * button, cleared when the page finishes, fails or is refreshed on resume, and read through
     * isKeepProgress.
     */
    private boolean keepProgress = false;
    /**
     * Set before reloads and back navigations so doUpdateVisitedHistory does not count them;
     * cleared in onPageFinished and onReceivedError.
     */
    boolean reloading = false;
    /**
     * Set by onReceivedError and cleared in onPageStarted; if still set at onPageFinished, the
     * error overlay is shown even though a page finished.
     */
    private boolean hasError = false;
    /**
     * Path the camera was asked to write to; onActivityResult falls back to this file when the
     * picker returns no Uri.
     */
    private String capturePath;
    /**
     * Start URL given to loadWithListener; reloadPage uses it when no currentUrl has been recorded
     * yet.
     */
    private String initUrl;
    /**
     * Last page outside the bundled placeholder pages that finished loading; reloadPage prefers it
     * over initUrl.
     */
    private String currentUrl = "";
    /**
     * Answers owed to the page's file chooser: fileCallbacks takes a Uri array, fileCallback a
     * single Uri. Each must be answered exactly once, with null when nothing was picked.
     */
    private ValueCallback fileCallback, fileCallbacks;
    /**
     * Titles collected through WebNavigationUtil.addTitle as onReceivedTitle fires; setTitles
     * replaces the list instance itself.
     */
    private List<String> titles = new ArrayList<>();
    private boolean pageLoaded;
    /*** 用于保存当前webview是否处于过度滚动状态 ***/
    private boolean overScrolledY = false;
    private boolean showProgressWhenRefresh;
    private boolean showReloadProgress;
    private boolean noCalculateStep = false;

    /*********
     * 用于处理错误页面
     **************/
    private View emptyView;
    private ImageView loadingImage;
    private TextView loadingText;
    private View reloadButton;
    private View loadingProgressLayout, loadingLayout;
    private boolean destroyed = false;

    /**
     * Time of the last retry tap with showReloadProgress on; it stays 0 otherwise, so
     * hideLoadingWithDelay then switches back at once.
     */
    private long loadStartTime;

    /**
     * Settings are applied before init and initEmptyView. JavaScript and DOM storage are on, pages
     * are always fetched without the HTTP cache, and mixed content uses compatibility mode on
     * 5.0+. An app cache path and size are set, but the app cache itself is disabled.
     */
    public IFNewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSaveFormData(false);
        getSettings().setSavePassword(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = context.getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(false);
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        if (Build.VERSION.SDK_INT >= 17) {
            // Lets page media start playing without a user tap.
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        requestFocusFromTouch();
        requestFocus();
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        // init installs both clients, then initEmptyView adds the overlay child. The overlay must
        // exist before any callback calls showErrorView or hideEmptyView.
        init(context, attrs);
        initEmptyView(context);
    }

    public void setIsAutoFlush(boolean isAutoFlush) {
    }

    @JavascriptInterface
    private void init(Context context, AttributeSet attrs) {
        setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
                // Counts only fresh navigations: a reload reported by WebView, or this class's own
                // reloading flag, skips both the increment and the super call. Example: load A
                // (step 1), tap link B (step 2), then reloadPage on B leaves step at 2.
                if (!reloading && !isReload) {
                    step++;
                    CheckUtils.checkAlt("IFNewWeb doUpdateVisitedHistory step:" + step);
                    super.doUpdateVisitedHistory(view, url, isReload);
                }
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Reposts the form data automatically instead of leaving the page waiting for a
                // decision.
                resend.sendToTarget();
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                {
                    CheckUtils.checkAlt("onPageFinished url:" + url);
                    super.onPageFinished(view, url);
                    ToastUtils2.showDebug("onPageFinished");
                    CheckUtils.checkAlt("IFNewWeb onPageFinished:" + url);
                    reloading = false;
                    // Every page other than the three bundled placeholder pages becomes currentUrl
                    // and hides the overlay. The outer test excludes initUrl, but the inner branch
                    // records it the same way. Among the placeholders, only the error page raises
                    // the error overlay; the default and network pages leave the overlay as it is.
                    if (!(url.equalsIgnoreCase("file:///android_asset/pages/default_page.html") || url.equalsIgnoreCase("file:///android_asset/pages/error_page.html") || url.equalsIgnoreCase("file:///android_asset/pages/network-anomaly.html")) && !url.equals(initUrl)) {
                        currentUrl = url;
                        pageLoaded = true;
                        hideEmptyView();
                    } else {
                        if (!(url.equalsIgnoreCase("file:///android_asset/pages/default_page.html") || url.equalsIgnoreCase("file:///android_asset/pages/error_page.html") || url.equalsIgnoreCase("file:///android_asset/pages/network-anomaly.html"))) {
                            currentUrl = url;
                            pageLoaded = true;
                            hideEmptyView();
                        } else {
                            pageLoaded = false;
                            if (!(url.equalsIgnoreCase("file:///android_asset/pages/network-anomaly.html") || url.equalsIgnoreCase("file:///android_asset/pages/default_page.html"))) {
                                showErrorView();
                            }
                        }
                    }
                    // A failed load still finishes, so this keeps the error overlay up after
                    // onReceivedError ran for the same load.
                    if (hasError) {
                        showErrorView();
                    }

                    if (pullToRefreshListener != null) {
                        pullToRefreshListener.onComplete();
                    }
                    loading = false;
                    if (listener != null) {
                        listener.onPageFinished2(view, url);
                    }
                    // The progress request ends with the load, and the retry layout comes back,
                    // after the rest of the 500 ms minimum if a retry just started.
                    keepProgress = false;
                    hideLoadingWithDelay();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                CheckUtils.checkAlt("onPageStarted url:" + url);
                if (listener != null) {
                    listener.onPageStarted2(view, url, favicon);
                }
                // Marks a load in progress so back presses stop it and refresh requests skip
                // reloadPage; a new start also clears the previous error.
                loading = true;
                hasError = false;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                ToastUtils2.showDebug("onReceivedError");
                // Ends the load the way onPageFinished does, but always shows the error overlay
                // and notifies both listeners.
                hasError = true;
                reloading = false;
                loading = false;
                showErrorView();
                pageLoaded = false;
                if (pullToRefreshListener != null) {
                    pullToRefreshListener.onComplete();
                }
                if (listener != null) {
                    listener.onReceivedError2(view, errorCode, description, failingUrl);
                }
                keepProgress = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are never shown; the request is cancelled without
                // asking the user.
                handler.cancel();
            }

            /**
             * 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never follows a link by itself.
                // Ordinary links are loaded again through handleUrl, which is what applies the
                // client header and the offline error page to each navigation.
                ToastUtils2.showDebug("shouldOverrideUrlLoading=" + url);
                view.clearFocus();
                if (url.startsWith("fread://fyreader?")) {
                    BookstoreNavigator.openH5(activity, url);
                    return true;
                }

                if (url.startsWith("tel:")) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in; if no
                        // dialer exists, the link is dropped silently.
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin://dl") || url.startsWith("weixin:")) {
                    try {
                        EventBus.getDefault().post(new VipEquityRefreshEvent());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        activity.startActivity(intent);
                        if (activity instanceof MainBrowserActivity) {
                            activity.finish();
                        }
                    } catch (ActivityNotFoundException e) {
                        //没有安装微信
                        ToastUtils2.showToast(getContext().getString(
                                R.string.fy_please_install_the_latest_version_of_wechat), false);
                    }
                    return true;
                } else if (url.startsWith("sms:")) {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // The number is everything after the sms: prefix, passed in the address extra.
                    sendIntent.putExtra("address", url.replace("sms:", ""));
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    activity.startActivity(sendIntent);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // Same flow as the weixin branch, except that any exception, not only a
                    // missing app, brings up an install prompt. Both of its buttons also finish a
                    // MainBrowserActivity host.
                    try {
                        EventBus.getDefault().post(new VipEquityRefreshEvent());
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        if (activity instanceof MainBrowserActivity) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        new AlertDialog.Builder(activity).setMessage(getContext().getString(R.string.fy_please_install_alipay))
                                .setPositiveButton(getContext().getString(R.string.fy_immediate_installation),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                activity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                                if (activity instanceof MainBrowserActivity) {
                                                    activity.finish();
                                                }
                                            }
                                        }).setNegativeButton(getContext().getString(R.string.fy_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (activity instanceof MainBrowserActivity) {
                                            activity.finish();
                                        }
                                    }
                                }
                        ).show();
                    }
                    return true;
                } else if (url.startsWith("intent://")) {
                    try {
                        // The parsed intent gets the BROWSABLE category and loses any explicit
                        // component and selector. A page can then only reach activities that
                        // resolve from the intent's action and data and accept browsable launches.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // A failure to parse or launch reuses the payment-app install prompt,
                        // without finishing the host.
                        new AlertDialog.Builder(activity).setMessage(getContext().getString(R.string.fy_please_install_alipay))
                                .setPositiveButton(getContext().getString(R.string.fy_immediate_installation),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                activity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                            }
                                        }).setNegativeButton(getContext().getString(R.string.fy_cancel), null).show();
                    }
                    return true;
                } else if (url.startsWith("fread://")) {
                    StoreUrlRouter.dispatchFreadUrl(activity, url);
                    return true;
                }

                // The close URL from SessionManager finishes only a MainBrowserActivity host. In
                // other hosts, or when no close URL is set, the link falls through to handleUrl.
                if (!TextUtils.isEmpty(SessionManager.getCloseUrl()) && url.equals(SessionManager.getCloseUrl())) {
                    if (activity instanceof MainBrowserActivity) {
                        //如果是关闭页，直接finish
                        ToastUtils2.showToast(getContext().getString(R.string.fy_binding_success), false);
                        activity.finish();
                        return true;
                    }
                }

                handleUrl(url);
                return true;
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // listener is used here and in onReceivedTitle without a null check, so
                // loadWithListener must have set it before the first page callback.
                listener.onProgressChanged2(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles containing any ASCII letter are replaced: the payment page gets the fixed
                // monthly label and every other page a single space. Example: a title such as
                // "Loading" becomes " ", while a title made only of Chinese characters is kept as
                // it is.
                if (title != null && title.length() > 0 && isTitleText(title)) {
                    if (title.contains("pay.bookstore.example/payment?")) {
                        WebNavigationUtil.addTitle(titles, "包月");
                        listener.onTitleChanged(view, "包月");
                    } else {
                        WebNavigationUtil.addTitle(titles, " ");
                        listener.onTitleChanged(view, " ");
                    }

                } else if (title != null && title.length() > 0) {
                    WebNavigationUtil.addTitle(titles, title);
                    listener.onTitleChanged(view, title);
                }
                super.onReceivedTitle(view, title);
            }

            //弹出文件选择框
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true commits to answering filePathCallback later, through
                // onActivityResult or clearFileCallbacks. An earlier unanswered callback is
                // overwritten here.
                CheckUtils.defaultStatus();
                IFNewWebView.this.fileCallbacks = filePathCallback;
                openImagePicker();
                return true;
            }

        });
    }

    public Map<String, String> getHeaders() {
        // Built fresh on every call; loadUrlSafely sends it with every load except privacy URLs.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Client", HttpHeaderUtils.buildClientInfo());
        return headers;
    }

    public boolean getStepVsReturn() {
        // True once more than two entries have been counted, the same threshold goBackToPrevious
        // uses.
        return step > 2 ? true : false;
    }

    public int getStep() {
        return step;
    }

    public List<String> getTitles() {
        return titles;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        //判断是否处于过度滚动状态
        this.overScrolledY = clampedY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Decides whether the grandparent may intercept; getParent().getParent() is not
        // null-checked, so the view must sit at least two levels deep. A one-finger drag stays
        // with the page until it overscrolls vertically. Example: at the top, a drag down makes
        // onOverScrolled report clampedY, so the next MOVE passes false and the container can take
        // the gesture. Multi-finger gestures always stay with the page.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //每次按下都设为false
                    this.overScrolledY = false;
                    //不拦截事件传递
                    this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //当过度滚动的时候，允许父控件获取事件
                    this.getParent().getParent().requestDisallowInterceptTouchEvent(!overScrolledY);
                    break;
                default:
                    //在其他情况下，事件先有子view处理，如果子view没有事件处理事件传递给父控件
                    this.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            //不是单手势默认不拦截
            this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(event);
    }

    void setMyPullToRefreshListener(PullRefreshListener pullToRefreshListener) {
        // Its onComplete runs when a page finishes and when a load fails.
        this.pullToRefreshListener = pullToRefreshListener;
    }

    public void setShouldJump(boolean shouldJump) {
        this.shouldJump = shouldJump;
    }

    public void setShowProgressWhenRefresh(boolean showProgressWhenRefresh) {
        this.showProgressWhenRefresh = showProgressWhenRefresh;
    }

    public void setShowReloadProgress(boolean showReloadProgress) {
        this.showReloadProgress = showReloadProgress;
    }

    public void setStep(int step) {
        CheckUtils.checkAlt("IFNewWeb step:" + step);
        this.step = step;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }


    public void setmFlagNoCalculateStep(boolean flag) {
        // When set, goBackToPrevious steps back whenever WebView history allows, ignoring the step
        // count.
        this.noCalculateStep = flag;
    }

    public void clearFileCallbacks() {
        // Answers each pending chooser callback with null and drops it; WebView expects every
        // callback to be answered once before another chooser can work.
        if (fileCallbacks != null) {
            //android5.0以后上传文件回调方法
            fileCallbacks.onReceiveValue(null);
            fileCallbacks = null;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    private void hideEmptyView() {
        // isShown is also false when an ancestor is hidden, in which case the visibility is left
        // unchanged.
        if (emptyView.isShown()) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showErrorView() {
        // The error and loading states share one overlay; only the image, the text and the retry
        // button differ.
        emptyView.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.mipmap.fy_history_empty_line_bg);
        loadingText.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
    }

    private void showLoadingView() {
        emptyView.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.mipmap.fy_webview_loading_bg);
        loadingText.setVisibility(View.INVISIBLE);
        reloadButton.setVisibility(View.INVISIBLE);
    }

    private void hideLoadingWithDelay() {
        // Keeps the retry progress visible for at least 500 ms after loadStartTime. Example: a
        // page that finishes 200 ms after the tap swaps the layouts back 300 ms later.
        if (System.currentTimeMillis() - loadStartTime > 500) {
            loadingProgressLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingProgressLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }, 500 - (System.currentTimeMillis() - loadStartTime));
        }
    }

    public static void syncCookies() {
        // Writes the session id and the stored session key as cookies for several fixed domains
        // and the app-info domain. syncCookie skips each write whose pair is already present.
        CheckUtils.defaultStatus();
        //同步sid
        syncCookie(".bookstore.example", "sid", SessionManager.getSid());
        //同步sessionIndex
        syncCookie(".reader.example", "sessionid", PreferenceUtils.getString("sessionKey"));
        //同步sessionIndex
        syncCookie(".bookstore.example", "sessionid", PreferenceUtils.getString("sessionKey"));
        //同步sessionIndex
        syncCookie(WebNavigationUtil.getAppInfo(), "sessionid", PreferenceUtils.getString("sessionKey"));
        //同步sessionIndex
        syncCookie(".epub.example", "sessionid", PreferenceUtils.getString("sessionKey"));
    }

    public boolean isKeepProgress() {
        return keepProgress;
    }

    void onResumeRefresh() {
        // Drops any progress request, notifies the listener, reloads unless a load is running, and
        // re-syncs cookies only when a session key is stored.
        keepProgress = false;
        if (listener != null) {
            listener.onRefresh();
        }
        if (!loading) {
            reloadPage();
        }
        if (!TextUtils.isEmpty(PreferenceUtils.getString("sessionKey"))) {
            syncCookies();
        }
    }

    public void openImagePicker() {
        CheckUtils.defaultStatus();
        // Without camera or storage permission no chooser opens. Whether the pending page callback
        // is answered depends on the host, as described below.
        boolean cameraGranted = ImageLoadHelper.checkCameraPermission(activity);
        if (!cameraGranted || !PermissionUtils.hasStoragePermission(activity)) {
            // MainBrowserActivity reopens the picker once the requested camera permission is
            // granted, or answers the page's chooser when it is refused; elsewhere nothing will,
            // so the chooser is answered now.
            if (cameraGranted || !(activity instanceof MainBrowserActivity)) {
                clearFileCallbacks();
            }
            return;
        }
        CheckUtils.defaultStatus();
        // Offers the gallery as the main choice and the camera as an extra choice in one system
        // chooser. It is started with request code 1, which onActivityResult checks, so the host
        // activity must forward its results there.
        Intent selectPicIntent = new Intent(Intent.ACTION_PICK, null);
        selectPicIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        //camera
        Intent capturePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera output is a timestamped file in the external storage root, remembered in
        // capturePath because camera apps often return no data Uri.
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + System.currentTimeMillis() + ".jpg");
        capturePath = path.getAbsolutePath();
        //        save uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            capturePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                    ToastUtils2.getAppPackageName() + ".fileprovider"
                    , path));
        } else {
            capturePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(path));
        }
        Intent chooseIntent = new Intent(Intent.ACTION_CHOOSER);
        chooseIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");
        chooseIntent.putExtra(Intent.EXTRA_INTENT, selectPicIntent);
        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capturePicIntent});
        activity.startActivityForResult(chooseIntent, 1);
    }

    private void handleUrl(final String text) {
        CheckUtils.checkAlt("url:" + text);
        // StoreUrlRouter gets the URL first. When it handles it, nothing loads here, and the
        // converter may later be called with a URL passed back from another page.
        if (StoreUrlRouter.dispatchIfengUrl(activity, text, new Converter() {
            /**
             * 接收从其他页面传递过来的URl
             */
            @Override
            public Object convert(Object value) {
                if (value != null) {
                    String url = String.valueOf(value);
                    // A passed-back URL ending in refresh=true triggers reloadPage and is then
                    // loaded as well. One ending in close_popBrower is not loaded, and a null
                    // value only reloads.
                    if (url.endsWith("refresh=true")) {
                        reloadPage();
                    }
                    if (!url.endsWith("close_popBrower")) {
                        loadUrlSafely(url);
                    }
                } else {
                    reloadPage();
                }
                return null;
            }
        })) {
            return;
        }
        String newText = text;
        if (text.indexOf("file://") != -1) {
            String path = text.substring(7, text.length());
            newText = WebNavigationUtil.getAppInfo() + path;
        }
        // With shouldJump, links open through AppGlobals.openRoute instead of navigating this
        // view.
        if (shouldJump) {
            AppGlobals.openRoute(activity, newText, "", AppGlobals.MODE_NORMAL);
        } else {
            loadPage(newText, true);
        }
    }

    /**
     * 没有网络时加载错误页；
     * 如果有上一次留存的url则加载上次请求的url,否则加载初始的url
     */
    public void reloadPage() {
        // When offline, the bundled error page loads instead. Otherwise reloading is set so the
        // repeat load is not counted as a step. The last finished page is reloaded, or initUrl
        // when none has finished or the view has no URL yet.
        if (!ToastUtils2.getNetworkMonitor().isNetworkAvailable()) {
            loadUrlSafely("file:///android_asset/pages/error_page.html");
            return;
        }
        if (!TextUtils.isEmpty(currentUrl) && getUrl() != null) {
            reloading = true;
            loadPage(currentUrl, false);
        } else {
            reloading = true;
            loadPage(initUrl, false);
        }
    }

    void loadUrlSafely(String url) {
        // Nothing loads until loadWithListener has set activity, and nothing after destroyWebView.
        // Privacy URLs skip both the network check and the headers.
        if (activity == null) {
            return;
        }
        if (destroyed) {//页面已经销毁，不再加载
            return;
        }
        if (AppGlobals.isPrivacyUrl(url)) {
            loadUrl(url);
            return;
        }
        if (!ToastUtils2.getNetworkMonitor().isNetworkAvailable()) {
            //没有网络
            loadUrl("file:///android_asset/pages/error_page.html");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // Paths without an http, https or file scheme are resolved against the app-info base.
            // Example: /book/12 becomes getAppInfo() followed by /book/12.
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
                url = WebNavigationUtil.getAppInfo() + url;
            }
            loadUrl(url, getHeaders());
        } else {
            // An empty URL is replaced with the error page, which re-enters this method once with
            // a non-empty file URL.
            loadPage("file:///android_asset/pages/error_page.html", false);
        }
    }

    public boolean isTitleText(String text) {
        // Matches when the text contains an ASCII letter anywhere. Because '.' does not match line
        // breaks, text spanning several lines never matches.
        Pattern p1 = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher m1 = p1.matcher(text);
        return m1.matches();
    }

    public void loadWithListener(AppCompatActivity activity, String url, final WebViewListener listener) {
        // Fields are stored before loading because loadUrlSafely does nothing while activity is
        // null. The default page loads without touching keepProgress; any other URL loads with
        // progress requested.
        showLoadingView();
        if (url == null) {
            url = "file:///android_asset/pages/error_page.html";
        }
        this.listener = listener;
        this.initUrl = url;
        this.activity = activity;
        if (url.equals("file:///android_asset/pages/default_page.html")) {
            loadUrlSafely(url);
            return;
        }

        loadPage(url, true);
    }

    public boolean goBackToPrevious() {
        // reloading is set first so the history change from going back is not counted in step.
        // While a page is loading, the call only stops it and returns false. Otherwise
        // WebNavigationUtil.handleUrl steps back with the rtntag=1 marker when allowed, and
        // closeBrowser runs when not.
        reloading = true;
        if (noCalculateStep) {
            String url = getUrl();
            CheckUtils.checkAlt("IFNewWeb loadUrl:" + url);
            if (!loading) {
                // On this page the browser is closed rather than stepping back.
                if ("https://jh.yc.bookstore.example/users/new".equals(url)) {
                    return WebNavigationUtil.closeBrowser(this, listener);
                } else if (canGoBack()) {
                    CheckUtils.checkAlt("checkGoBack");
                    return WebNavigationUtil.handleUrl(this, getUrl(), "rtntag=1", initUrl, listener);
                }
            } else {
                stopLoading();
                return false;
            }
            return WebNavigationUtil.closeBrowser(this, listener);
        } else {
            if (!loading) {
                // Without noCalculateStep, going back needs more than two counted steps; with two
                // or fewer the browser closes, even when WebView history exists.
                if (canGoBack() && step > 2) {
                    CheckUtils.checkAlt("checkGoBack");
                    return WebNavigationUtil.handleUrl(this, getUrl(), "rtntag=1", initUrl, listener);
                }
            } else {
                stopLoading();
                return false;
            }
            return WebNavigationUtil.closeBrowser(this, listener);
        }
    }

    public void loadPage(String url, boolean showProgress) {
        // showProgress is kept in keepProgress until the load ends, and a null URL loads the error
        // page.
        keepProgress = showProgress;
        loadUrlSafely(url == null ? "file:///android_asset/pages/error_page.html" : url);
    }

    public void refreshIfNeeded() {
        if (!loading) {
            reloadPage();
        }
    }

    public void destroyWebView() {
        try {
            // destroyed is set first so later loadUrlSafely calls, for example from the converter
            // or a pending reload, are ignored. The view is detached and stopped before destroy();
            // if one of these steps throws, the method returns without calling destroy().
            destroyed = true;
            ViewParent parent = this.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }
            stopLoading();
            getSettings().setJavaScriptEnabled(false);
            this.clearHistory();
            this.clearView();
            this.removeAllViews();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            this.destroy();
        } catch (Throwable ex) {

        }

    }

    /**
     * Implemented by the host to receive page events, titles and refresh requests; onRefresh fires
     * before retry and resume reloads.
     */
    public interface WebViewListener {
        void onRefresh();

        void onProgressChanged2(WebView webView, int progress);

        void onReceivedError2(WebView webView, int errorCode, String description, String failingUrl);

        void onPageFinished2(WebView webView, String url);

        void onPageStarted2(WebView view, String url, Bitmap favicon);

        void onEvent(String key, Object object);

        void onTitleChanged(WebView view, String title);
    }


    private static void syncCookie(String domain, String key, String value) {
        CheckUtils.checkAlt("syncCookie");
        // createInstance must run before CookieSyncManager.getInstance, which the sync below uses
        // on versions before 21.
        CookieSyncManager.createInstance(AppContextHolder.AppContext);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieValue = cookieManager.getCookie(domain);
        CheckUtils.checkAlt("cookie present:" + !TextUtils.isEmpty(cookieValue));
        // A substring test of key=value against the domain's cookie string; when it matches, both
        // the write and the flush are skipped.
        if (!TextUtils.isEmpty(cookieValue) && cookieValue.contains(key + "=" + value)) {
            CheckUtils.checkAlt("contains else setCookie ");
        } else {
            CheckUtils.checkAlt("contains setCookie " + key);
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(domain, key + "=" + value);
            // Below API 21 cookies are persisted through CookieSyncManager, and from 21 on through
            // CookieManager.flush.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        }
    }

    private void initEmptyView(final Context context) {
        // The overlay is inflated without a parent, added as a full-size child of this WebView,
        // and hidden until showLoadingView or showErrorView.
        emptyView = LayoutInflater.from(context).inflate(R.layout.fy_browser_empty_view_layout, null);
        loadingImage = (ImageView) emptyView.findViewById(R.id.webview_loading_iv);
        loadingText = (TextView) emptyView.findViewById(R.id.webview_loading_tv);
        reloadButton = emptyView.findViewById(R.id.webview_reload_btn);
        loadingProgressLayout = emptyView.findViewById(R.id.webview_loading_progress_layout);
        loadingLayout = emptyView.findViewById(R.id.webview_loading_layout);
        loadingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a retry tap, the progress request follows showProgressWhenRefresh, the
                // listener is told, and the page reloads unless a load is already running.
                keepProgress = showProgressWhenRefresh;
                if (listener != null) {
                    listener.onRefresh();
                }
                if (!loading) {
                    reloadPage();
                }
                // With showReloadProgress, the progress layout replaces the retry layout, and the
                // tap time starts the 500 ms minimum enforced by hideLoadingWithDelay.
                if (showReloadProgress) {
                    loadingProgressLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    loadStartTime = System.currentTimeMillis();
                }
            }
        });
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(emptyView, lp);
        hideEmptyView();
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        CheckUtils.defaultStatus();
        // Only request code 1, the code openImagePicker uses, is handled; other codes leave
        // pending callbacks untouched.
        if (requestCode == 1) {
            Uri result;
            if (data == null || resultCode != Activity.RESULT_OK) {
                result = null;
            } else {
                result = data.getData();
            }
            // Camera captures often arrive with no data Uri, so the file at capturePath is used
            // when it exists, and a media scan is requested for it.
            if (result == null) {
                CheckUtils.checkAlt("result is null");
                File file = new File(capturePath);
                if (file.exists()) {
                    result = Uri.fromFile(file);
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                    sendBroadcastSafely(intentBc);
                }
            }
            if (result != null) {
                CheckUtils.checkAlt("result is not null");
                String path = UriPathUtils.getPath(activity, result);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        // The picked image is decoded again and saved as a new timestamped JPEG;
                        // the page receives the Uri of that copy, not of the original.
                        Bitmap bitmap = BitmapUtils.decodeBitmap(path, 1000, 1000, 512);
                        if (bitmap != null) {
                            String compressPath;
                            // The copy goes to a fixed folder on external storage when it is
                            // mounted, and otherwise under the app's files directory.
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                compressPath = "/sdcard/bookstore/pic/";
                            } else {
                                compressPath = activity.getApplicationContext().getFilesDir().getAbsolutePath()+"/bookstore/pic/";
                            }
                            compressPath += System.currentTimeMillis() + ".jpg";
                            CheckUtils.checkAlt("compressPath:" + compressPath);
                            if (BitmapUtils.saveBitmap(bitmap, compressPath)) {
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(activity,
                                            ToastUtils2.getAppPackageName() + ".fileprovider"
                                            , new File(compressPath));
                                } else {
                                    uri = Uri.fromFile(new File(compressPath));
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android5.0以后需要使用onReceiveValue接收结果
                                    // On success the callback is answered and the method returns
                                    // early, skipping the null answer below.
                                    if (fileCallbacks != null && uri != null) {
                                        fileCallbacks.onReceiveValue(new Uri[]{uri});
                                        fileCallbacks = null;
                                        return;//注意不清除所有的图片选择参数
                                    }
                                } else {
                                    if (fileCallback != null && uri != null) {
                                        fileCallback.onReceiveValue(uri);
                                        fileCallback = null;
                                        return;//注意不清除所有的图片选择参数
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failure along the way ends here and answers the page with null: a cancelled
            // pick, a missing file, or a decode or save error.
            clearFileCallbacks();
        }
    }

    private void sendBroadcastSafely(Intent intentBc) {
        CheckUtils.checkAlt("sendBroadcast");
        // Does nothing before loadWithListener has set an activity.
        if (activity != null) {
            activity.sendBroadcast(intentBc);
        }
    }

}
