/*
 * Shows one channel web page whose URL and title-bar visibility come from the fragment arguments,
 * with the search keyword read from preferences in onCreate. loadData inflates the shared
 * free-channel layout, applies the arguments and then calls initWebView, which needs channelUrl
 * already set. onDestroy destroys the embedded web view when loadData has built it.
 */
package com.tortemex.fread.bookstore.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.view.storecontrol.PbNewWebViewLay;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.indicator.LazyFragment;
import com.tortemex.fread.framework.utils.PreferenceUtils;

public class HomeWebFragment extends LazyFragment {

    /**
     * Null until initWebView runs, which is why onDestroy checks it.
     */
    private PbNewWebViewLay webLayout;

    private String channelUrl = "";

    private String searchKeyword = "";

    private void initWebView() {

        webLayout = (PbNewWebViewLay) findViewById(R.id.webview);
        webLayout.getWebView().setShouldJump(true);
        webLayout.setShowReloadProgress(true);
        webLayout.loadUrlWithType((AppCompatActivity) getActivity(), channelUrl, PbNewWebViewLay.PBrowserType.DEFAULTTYPE, "");

        findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 友盟分析
                UmengAnalytics.trackEvent(getActivity(), "IF_BOOKSTORE_SEARCH_CLICK");

                AppGlobals.openRoute(getActivity(), "" + searchKeyword, "", AppGlobals.MODE_NORMAL);
            }
        });
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        setContentLayout(R.layout.fy_home_free_fragment);

        boolean isShowTitle = true;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, or without these keys, the title bar is shown and the URL is
            // empty.
            isShowTitle = bundle.getBoolean("INTENT_IS_SHOW_TITLE", true);
            channelUrl = bundle.getString("INTENT_CHANNEL_PAGE_URL", "");
        }

        findViewById(R.id.rl_top_title).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);

        // Called after channelUrl is assigned, so the web view loads the URL from the arguments
        // rather than the empty default.
        initWebView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String searchKey = PreferenceUtils.getString("home_search_key");
        if (!TextUtils.isEmpty(searchKey)) {
            this.searchKeyword = searchKey;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks cover a fragment destroyed before loadData ran and a layout whose web view
        // was not created.
        if (this.webLayout != null && this.webLayout.getWebView() != null) {
            this.webLayout.getWebView().destroyWebView();
        }
    }
}
