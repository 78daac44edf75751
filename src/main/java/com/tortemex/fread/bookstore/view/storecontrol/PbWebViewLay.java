/*
 * Hosts an IFWebView under a title bar and keeps the bar, the progress indicators and the back
 * controls in step with the page. initView inflates the bar layout and the web content layout and
 * stacks them vertically. The IFWebView page callbacks (start, progress, finish, error, title,
 * events) then update the views that initView found. setPbViewType chooses which of the two title
 * bars is visible, and the same stored type decides whether the pop bar's spinner, title and back
 * arrow are updated. Every back control goes through goBack, which may finish the hosting
 * activity.
 */
package com.tortemex.fread.bookstore.view.storecontrol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.melrevia.common.view.PullRefresh;
import com.tortemex.fread.bookstore.R;

public class PbWebViewLay extends LinearLayout implements IFWebView.WebViewListener {
    private Activity activity;
    private ProgressBar progressBar;
    private View mainTitleLayout;
    private View popTitleLayout;
    private View closeView;
    private View goBackView;
    private String title;
    private TextView titleView;
    private IFWebView webView;
    private TextView popTitleView;
    private RelativeLayout popCloseButton;
    private boolean titleFixed = false;
    /**
     * Starts as DEFAULTTYPE, so the pop-bar updates in the page callbacks stay off until
     * setPbViewType selects PopBrowser.
     */
    private PBrowserType browserType = PBrowserType.DEFAULTTYPE;
    private boolean keepScreenOn = false;
    private AlphaAnimation loadingAnimation;

    private void initView(Context context, AttributeSet attrs) {

        setOrientation(LinearLayout.VERTICAL);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        LayoutInflater in = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout_ attributes are not applied and addView
        // gives it this LinearLayout's default params.
        LinearLayout titleLayout = (LinearLayout) in.inflate(R.layout.fy_pbwebview_nav_lay, null);
        titleView = (TextView) titleLayout.findViewById(R.id.pbwebview_main_title_tv);
        closeView = titleLayout.findViewById(R.id.pbwebview_main_title_close_tv);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PbWebViewLay.class);
                // activity is taken from the context given to initView when that is an Activity.
                activity.finish();
            }
        });
        // The main bar's back button, the pop close button and the pop back arrow all route
        // through goBack, so none of them finishes the activity unless goBack does.
        View backView = titleLayout.findViewById(R.id.pbwebview_main_title_back_tv);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PbWebViewLay.class);
                goBack();
            }
        });
        // A null or empty title falls back to the bookstore string, while a non-empty title
        // containing "login" hides the close button.
        if (title == null || TextUtils.isEmpty(title)) {
            title = getContext().getString(R.string.fy_bookstore);
        } else {
            if (title.contains("login")) {
                closeView.setVisibility(GONE);
            }
        }
        mainTitleLayout = titleLayout.findViewById(R.id.pbwebview_main_title_layout);
        popTitleLayout = titleLayout.findViewById(R.id.pbwebview_pop_title_layout);
        popTitleView = (TextView) titleLayout.findViewById(R.id.pop_browser_layout_title);
        popCloseButton = (RelativeLayout) titleLayout.findViewById(R.id.pop_browser_layout_btn_close);
        popCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PbWebViewLay.class);
                goBack();
            }
        });
        goBackView = titleLayout.findViewById(R.id.pop_browser_goback);
        goBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PbWebViewLay.class);
                goBack();
            }
        });
        addView(titleLayout);

        // Added after the title bar, so with vertical orientation the web content sits below it.
        RelativeLayout relativeLayout = (RelativeLayout) in.inflate(R.layout.fy_pbwebview_lay, null);
        webView = (IFWebView) relativeLayout.findViewById(R.id.pbwebview_pull_refresh_webview);
        progressBar = (ProgressBar) relativeLayout.findViewById(R.id.pbwebview_title_pb);
        addView(relativeLayout);
    }

    public PbWebViewLay(Context context) {
        super(context);
        initView(context, null);
    }

    public PbWebViewLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The type is stored before the null check, so the page callbacks follow it even if a bar view
     * was not found. DEFAULTTYPE hides both bars, MainBrowser shows only the main bar and
     * PopBrowser shows only the pop bar.
     */
    private void setType(PBrowserType type) {
        browserType = type;
        if (mainTitleLayout != null && popTitleLayout != null) {
            if (type.equals(PBrowserType.DEFAULTTYPE)) {
                mainTitleLayout.setVisibility(View.GONE);
                popTitleLayout.setVisibility(View.GONE);
            } else if (type.equals(PBrowserType.MainBrowser)) {
                mainTitleLayout.setVisibility(View.VISIBLE);
                popTitleLayout.setVisibility(View.GONE);
            } else if (type.equals(PBrowserType.PopBrowser)) {
                mainTitleLayout.setVisibility(View.GONE);
                popTitleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onProgressChanged2(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        if (webView.isRefreshing()) {
            progressBar.startAnimation(loadingAnimation);
        }
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        if (webView.isRefreshing() && loadingAnimation != null) {
            progressBar.startAnimation(loadingAnimation);
        }
        // In pop mode the pop spinner shown by onPageStarted2 is hidden. The back arrow reappears
        // only when getStepVsReturn() is true and otherwise stays invisible from the page start.
        if (browserType.equals(PBrowserType.PopBrowser)) {
            findViewById(R.id.pop_browser_layout_pb).setVisibility(INVISIBLE);
            if (webView.getStepVsReturn()) {
                goBackView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
        // The top progress bar is shown only for loads made while refreshing. It is reset to 0 on
        // each start, so onProgressChanged2 fills it from empty.
        if (webView.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        progressBar.setProgress(0);
        // Pop mode hides the back arrow while the page loads, and onPageFinished2 decides whether
        // to show it again.
        if (browserType.equals(PBrowserType.PopBrowser)) {
            goBackView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pop_browser_layout_pb).setVisibility(VISIBLE);
        }
    }

    @Override
    public void onEvent(String InterfaceName, Object param) {
        // Only "ifcommonsettitle" changes anything. Its param is cast to String, so a param of
        // another type throws ClassCastException.
        if (InterfaceName.equals("ifcommonsettitle")) {
            titleView.setText((String) param);
        } else if (InterfaceName.equals("ifcommonclosecall")) {
            // the close call is ignored here
        }
    }

    /**
     * When IFWebView.goBack() returns true, the hosting activity is finished. Either way, the back
     * arrow is then shown or set to GONE according to getStepVsReturn().
     */
    public void goBack() {
        if (webView.goBack()) {
            activity.finish();
        }
        goBackView.setVisibility(webView.getStepVsReturn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
        // The main title always follows the page title, but the pop title does so only in
        // PopBrowser mode. A later switch with setPbViewType therefore does not copy an earlier
        // title across.
        titleView.setText(title);
        if (browserType.equals(PBrowserType.PopBrowser)) {
            popTitleView.setText(title);
        }
    }

    public IFWebView getWebView() {
        return webView;
    }

    public void setPbViewType(PBrowserType type) {
        setType(type);
    }

    public void setPullToRefresh(PullRefresh.PullToRefreshListener listener) {
        webView.setPullToRefreshListener(listener);
    }

    public void setShowProgressWhenRefresh(boolean show) {
        webView.setShowProgressWhenRefresh(show);
    }

    public void setShowReloadProgress(boolean show) {
        webView.setShowReloadProgress(show);
    }

    public enum PBrowserType {
        DEFAULTTYPE, MainBrowser, PopBrowser
    }

}
