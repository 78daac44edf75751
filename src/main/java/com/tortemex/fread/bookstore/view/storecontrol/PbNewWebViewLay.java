/*
 * Builds a vertical browser screen: a title bar inflated above a pull-to-refresh container that
 * holds an IFNewWebView, and listens to that view's page events to drive the title text, progress
 * bars and back arrow. A caller first invokes loadUrlWithType or loadUrl2. Each registers a
 * JavaScript bridge, syncs cookies when a session key is stored, records the hosting activity and
 * a fade-out animation, and loads the target URL, usually after showing a bundled placeholder page
 * for 500 ms. The PBrowserType chosen through setType decides which title bar is visible and
 * whether the pop bar's own progress and back controls are updated. The loadH5 flags let a
 * repeated load of the placeholder post an ExitBrowerEvent.
 */
package com.tortemex.fread.bookstore.view.storecontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.account.task.LoginListener;
import com.tortemex.fread.account.task.ThirdPartyLoginTask;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.model.ExitBrowerEvent;
import com.tortemex.fread.commonlib.view.refresh.MyRefreshAnimHeader;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Every loadWithListener call below passes this object as the listener, so the callbacks at the
 * end of the class run for each page the inner view loads.
 */
public class PbNewWebViewLay extends LinearLayout implements IFNewWebView.WebViewListener {

    private IFNewWebView webView;
    private SmartRefreshLayout refreshLayout;
    private MyRefreshAnimHeader refreshHeader;


    private TextView titleView;
    private ProgressBar progressBar;
    private View closeView;

    /**
     * Created by each load method and started by onPageFinished2 and onReceivedError2, so it is
     * null until loadUrlWithType or loadUrl2 has run.
     */
    private AlphaAnimation fadeOutAnimation;
    /**
     * Set only at the end of loadUrlWithType or loadUrl2; the close button and goBack finish this
     * activity, so they rely on one of those calls having completed.
     */
    private Activity activity;
    private String title;
    // 类型
    private PBrowserType browserType = PBrowserType.DEFAULTTYPE;

    //手势判断
    private boolean touchLocked = false;//默认不锁定获取焦点

    /**
     * Two alternative title bars: the main bar shows titleView, and the pop bar has its own title,
     * close button, back arrow and progress bar; setType shows at most one of them.
     */
    private View mainTitleLayout;
    private View popTitleLayout;
    private TextView popTitleView;
    private RelativeLayout closeButton;
    private View goBackView;

    public PbNewWebViewLay(Context context) {
        super(context);
        init2(context, null);
    }

    /**
     * Inflates the navigation bar and the content layout without a parent and adds them in that
     * order, so the title bar sits above the refresh container.
     */
    private void init2(Context context, AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fy_pbwebview_nav_lay, null);
        titleView = titleLayout.findViewById(R.id.pbwebview_main_title_tv);
        closeView = titleLayout.findViewById(R.id.pbwebview_main_title_close_tv);
        // The main bar's close control finishes the hosting activity outright instead of stepping
        // back through page history.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        titleLayout.findViewById(R.id.pbwebview_main_title_back_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // init2 runs from the constructors before any load method stores a title, so here it picks
        // up the default bookstore string; a title containing login would hide the close control.
        if (this.title == null || TextUtils.isEmpty(this.title)) {
            this.title = getContext().getString(R.string.fy_bookstore);
        } else {
            if (this.title.contains("login")) {
                closeView.setVisibility(View.GONE);
            }
        }

        mainTitleLayout = titleLayout.findViewById(R.id.pbwebview_main_title_layout);
        popTitleLayout = titleLayout.findViewById(R.id.pbwebview_pop_title_layout);
        popTitleView = titleLayout.findViewById(R.id.pop_browser_layout_title);
        closeButton = titleLayout.findViewById(R.id.pop_browser_layout_btn_close);
        // In the pop bar the close button steps back through goBack rather than finishing the
        // activity directly.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        goBackView = titleLayout.findViewById(R.id.pop_browser_goback);
        goBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        this.addView(titleLayout);

        refreshHeader = new MyRefreshAnimHeader(context);

        RelativeLayout contentLay = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fy_pbwebview_newlay, null);

        webView = contentLay.findViewById(R.id.pbwebview_pull_refresh_webview);
        refreshLayout = contentLay.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(refreshHeader);
        // The web view reports the end of a refresh through this listener, which ends both the
        // refresh and load-more states so the header retracts.
        webView.setMyPullToRefreshListener(new PullRefreshListener() {

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
            }
        });

        // Pulling down asks the web view to refresh itself; the layout stays in its refreshing
        // state until onComplete above runs.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                webView.onResumeRefresh();
            }
        });

        progressBar = contentLay.findViewById(R.id.pbwebview_title_pb);

        this.addView(contentLay);
    }

    /**
     * Only disables: passing true leaves the current pull-down and load-more settings untouched.
     */
    public void setCanRefresh(boolean canRefresh) {
        if (!canRefresh) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * false sets loadH5Flag, which arms the placeholder-page exit check in onPageFinished2 and
     * onPageStarted2; true changes nothing, and nothing in this class clears the flag again.
     */
    public void setCanRefreshGame(boolean canRefresh) {
        if (!canRefresh) {
            this.loadH5Flag = true;
        }
    }

    public void setShowProgressWhenRefresh(boolean showProgressWhenRefresh) {
        webView.setShowProgressWhenRefresh(showProgressWhenRefresh);
    }

    public void setShowReloadProgress(boolean showReloadProgress){
        webView.setShowReloadProgress(showReloadProgress);
    }


    public void setWriterH5Flag() {
        webView.setmFlagNoCalculateStep(true);
    }

    public void reload() {

        // Cookies are synced only when a non-empty sessionKey preference is stored; the web view
        // then decides whether a refresh is needed.
        if (!TextUtils.isEmpty(PreferenceUtils.getString("sessionKey"))) {
            IFNewWebView.syncCookies();
        }

        if (this.webView != null) {
            this.webView.refreshIfNeeded();
        }
    }

    /**
     * 创建一个淡出动画的工具
     */
    public AlphaAnimation createFadeOutAnimation() {
        // Fades from fully opaque to transparent over 200 ms, then sets the bar INVISIBLE so it
        // keeps its layout space.
        AlphaAnimation anim = new AlphaAnimation(1, 0f);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        return anim;
    }

    public PbNewWebViewLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init2(context, attrs);
    }

    public void openImagePicker() {
        if (this.webView != null) {
            this.webView.openImagePicker();
        }
    }


    /**
     * Returns early without a web view; otherwise applies the bar type, registers the javatojs
     * bridge and starts loading. The activity and title fields are stored only after loading has
     * been started.
     */
    public void loadUrlWithType(final AppCompatActivity activity, final String urlStr, PBrowserType type,
                                String title) {
        if (this.webView == null) {
            return;
        }
        setType(type);

        // Exposed to page scripts as javatojs; thirdlogin(type, js) hands both strings to
        // ThirdPartyLoginTask together with the hosting activity.
        this.webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void thirdlogin(String type, String js) {
                new ThirdPartyLoginTask(activity, type, js, new LoginListener() {
                    @Override
                    public void success(Object obj) {
                        ToastUtils2.a(getContext().getString(R.string.fy_login_success), false);
                        // Result code 10 is delivered to whoever started this activity, which is
                        // then closed.
                        activity.setResult(10);
                        activity.finish();
                    }

                    @Override
                    public void fail(String msg) {

                    }

                    @Override
                    public void loginAccountPasswordFail(String message) {

                    }

                    @Override
                    public void loginVerificationFail(String message) {
                        // Concatenating with an empty string turns a null message into the text
                        // null before it reaches the toast.
                        ToastUtils2.a(message + "", false);
                    }
                });
            }

        }, "javatojs");
        if (!TextUtils.isEmpty(PreferenceUtils.getString("sessionKey"))) {
            IFNewWebView.syncCookies();
        }

        // Privacy URLs load at once; any other URL first shows the bundled default page, and the
        // real URL follows 500 ms later.
        if (AppGlobals.isPrivacyUrl(urlStr)) {
            this.webView.loadWithListener(activity, urlStr, this);
        } else {
            this.webView.loadWithListener(activity, "file:///android_asset/pages/default_page.html", this);
            // new Handler() binds to the calling thread's Looper, so this method has to be called
            // on a thread that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadWithListener(activity, urlStr, PbNewWebViewLay.this);
                }
            }, 500);
        }


        // 渐隐动画
        this.fadeOutAnimation = createFadeOutAnimation();
        this.activity = activity;
        this.title = title;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.webView != null) {
            this.webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the type that the page callbacks read later; DEFAULTTYPE hides both bars, MainBrowser
     * shows only the main bar and PopBrowser only the pop bar. type must not be null, since equals
     * is called on it.
     */
    private void setType(PBrowserType type) {
        this.browserType = type;

        if (mainTitleLayout != null) {
            if (popTitleLayout != null) {
                if (type.equals(PbNewWebViewLay.PBrowserType.DEFAULTTYPE)) {
                    mainTitleLayout.setVisibility(View.GONE);
                    popTitleLayout.setVisibility(View.GONE);
                } else if (type.equals(PbNewWebViewLay.PBrowserType.MainBrowser)) {
                    mainTitleLayout.setVisibility(View.VISIBLE);
                    popTitleLayout.setVisibility(View.GONE);
                } else if (type.equals(PbNewWebViewLay.PBrowserType.PopBrowser)) {
                    mainTitleLayout.setVisibility(View.GONE);
                    popTitleLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * When goBackToPrevious returns true the hosting activity is finished; in either case the pop
     * bar's back arrow is then shown or hidden according to getStepVsReturn.
     */
    public void goBack() {
        if (this.webView.goBackToPrevious()) {
            CheckUtils.checkAlt("ifGoback true");
            activity.finish();
        }
        CheckUtils.checkAlt("ifGoback false");
        if (webView.getStepVsReturn()) {
            goBackView.setVisibility(View.VISIBLE);
        } else {
            goBackView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike loadUrlWithType, this always shows the placeholder first, always hides both title
     * bars through DEFAULTTYPE, registers a Native bridge instead of javatojs and leaves title
     * unchanged.
     */
    public void loadUrl2(final AppCompatActivity activity, final String urlStr) {
        if (this.webView == null) {
            return;
        }
        // Native.getVersion returns the app version string to page scripts, and
        // Native.lockTouchEvent lets a page claim the current gesture.
        this.webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public String getVersion() {
                return AppGlobals.getAppVersionString();
            }

            @JavascriptInterface
            public void lockTouchEvent() {
                touchLocked = true;
            }
        }, "Native");
        // While touchLocked is set, DOWN and MOVE ask ancestors such as the refresh layout not to
        // intercept, so the gesture stays with the page. UP clears both the request and the lock,
        // so each lock covers one gesture, and returning false lets the WebView still handle every
        // event.
        this.webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 判断手势锁
                        if (touchLocked) {
                            webView.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchLocked) {
                            webView.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // 释放手势锁
                        webView.requestDisallowInterceptTouchEvent(false);
                        touchLocked = false;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        this.setType(PBrowserType.DEFAULTTYPE);
        if (!TextUtils.isEmpty(PreferenceUtils.getString("sessionKey"))) {
            IFNewWebView.syncCookies();
        }
        this.webView.loadWithListener(activity, "file:///android_asset/pages/default_page.html", this);
        // View.postDelayed runs the real load on the UI thread 500 ms after the placeholder
        // request.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckUtils.checkAlt("url:" + urlStr);
                webView.loadWithListener(activity, urlStr, PbNewWebViewLay.this);
            }
        }, 500);

        // 渐隐动画
        this.fadeOutAnimation = createFadeOutAnimation();
        this.activity = activity;
    }

    /**
     * Set only by setCanRefreshGame(false); it turns on the placeholder tracking in the page
     * callbacks.
     */
    private boolean loadH5Flag;
    /**
     * Becomes true once the placeholder page finishes loading while loadH5Flag is set; nothing in
     * this class resets it.
     */
    private boolean loadH5LocalFlag;


    public IFNewWebView getWebView() {
        return webView;
    }

    public void setPbViewType(PbNewWebViewLay.PBrowserType type) {
        setType(type);
    }

    // *********************  WebViewListener BEGIN **************************//

    @Override
    public void onEvent(String event, Object extroInfo) {
        // ifcommonsettitle carries a String title, such as the one WebNavigationUtil.goBack picks
        // for the new step; the cast throws if another type is sent.
        if (event.equals("ifcommonsettitle")) {
            titleView.setText((String) extroInfo);
        }

        if (event.equals("ifcommonclosecall")) {
        }
    }

    @Override
    public void onTitleChanged(WebView webView, String title) {
        // The main title always follows the page title, while the pop title is updated only in
        // PopBrowser mode.
        titleView.setText(title);
        if (browserType.equals(PBrowserType.PopBrowser)) {
            popTitleView.setText(title);
        }
    }

    @Override
    public void onPageStarted2(WebView webView, String url, Bitmap a) {
        CheckUtils.checkAlt("url:" + url);
        CheckUtils.checkAlt("isLoadH5Flag：" + loadH5Flag);
        CheckUtils.checkAlt("isLoadH5LocalFlag：" + loadH5LocalFlag);

        // Example: after setCanRefreshGame(false) and loadUrl2, the placeholder finishes and sets
        // loadH5LocalFlag, then the real URL loads; any later start of the placeholder URL, such
        // as going back to it, posts ExitBrowerEvent(true) on the default EventBus.
        if (loadH5Flag && loadH5LocalFlag && !TextUtils.isEmpty(url) && "file:///android_asset/pages/default_page.html".equals(url)) {
            CheckUtils.checkAlt("IFNewWebUtil closeBrowser");
            org.greenrobot.eventbus.EventBus.getDefault().post(new ExitBrowerEvent(true));
        }
        // isKeepProgress decides whether the top bar is shown for this page; its progress is reset
        // to 0 either way.
        if (this.webView.isKeepProgress()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        progressBar.setProgress(0);
        // During a pop-mode load the back arrow is hidden and the pop bar's own spinner is shown;
        // onPageFinished2 reverses both.
        if (browserType.equals(PBrowserType.PopBrowser)) {
            goBackView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pop_browser_layout_pb).setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPageFinished2(WebView webView, String url) {
        CheckUtils.checkAlt("ifOnPageFinished url:" + url);

        if (loadH5Flag) {
            CheckUtils.checkAlt("url:" + url);
            if (!TextUtils.isEmpty(url) && "file:///android_asset/pages/default_page.html".equals(url)) {
                loadH5LocalFlag = true;
            }
        }

        // The animation's end listener hides the bar once it has faded out.
        if (this.webView.isKeepProgress()) {
            progressBar.startAnimation(fadeOutAnimation);
        }
        if (browserType.equals(PBrowserType.PopBrowser)) {
            findViewById(R.id.pop_browser_layout_pb).setVisibility(INVISIBLE);
            // The back arrow hidden in onPageStarted2 comes back only when getStepVsReturn reports
            // true.
            if (this.webView.getStepVsReturn()) {
                goBackView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedError2(WebView webView, int errorCode, String description, String failingUrl) {
        if (this.webView.isKeepProgress()) {
            progressBar.startAnimation(fadeOutAnimation);
        }
    }

    @Override
    public void onProgressChanged2(WebView webView, int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Selects the title-bar mode used by setType, onTitleChanged and the page callbacks.
     */
    public enum PBrowserType {
        DEFAULTTYPE, MainBrowser, PopBrowser
    }

    // ******************** WebViewListener END ****************************//
}
