/*
 * Lazily shows a channel web page with an optional title bar and a search button. The search
 * keyword is read from preferences in onCreate, while the page URL and the title flag are read
 * from the arguments when loadData runs. A search tap records an analytics event and opens a route
 * with the stored keyword, and onDestroy tears down the web view if one was created.
 */
package com.tortemex.fread.bookstore.view;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.view.storecontrol.PbNewWebViewLay;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.view.indicator.LazyFragment;
import com.tortemex.fread.framework.utils.PreferenceUtils;

public class ChannelFragment extends LazyFragment{

    private PbNewWebViewLay webLayout;
    /**
     * Stays empty when there are no arguments or the URL extra is missing.
     */
    private String pageUrl = "";
    private String searchKey = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty preference leaves searchKey as the empty string.
        String keyword = PreferenceUtils.getString("home_search_key");
        if (!TextUtils.isEmpty(keyword)){
            searchKey = keyword;
        }
    }

    @Override
    protected void loadData(Bundle bundle) {
        super.loadData(bundle);
        setContentLayout(R.layout.fy_home_free_fragment);
        Bundle keyBundle = getArguments();
        boolean isShowTitle = true;
        if (keyBundle != null) {
            // The title bar is shown when the flag is absent or no arguments were given.
            isShowTitle = keyBundle.getBoolean("INTENT_IS_SHOW_TITLE", true);
            pageUrl = keyBundle.getString("INTENT_CHANNEL_PAGE_URL", "");
        }
        findViewById(R.id.rl_top_title).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        initWebView();
    }

    private void initWebView() {
        webLayout = (PbNewWebViewLay) findViewById(R.id.webview);
        webLayout.getWebView().setShouldJump(true);
        webLayout.setShowReloadProgress(true);
        webLayout.loadUrlWithType((AppCompatActivity) getActivity(), pageUrl,
                PbNewWebViewLay.PBrowserType.DEFAULTTYPE, "");
        findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ChannelFragment.class);
                UmengAnalytics.trackEvent(getActivity(), "IF_BOOKSTORE_SEARCH_CLICK");
                AppGlobals.openRoute(getActivity(), ""+searchKey,"", AppGlobals.MODE_NORMAL);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webLayout is set only in initWebView, so it is null if loadData never ran.
        if (webLayout != null && webLayout.getWebView() != null){
            webLayout.getWebView().destroyWebView();
        }
    }
}
