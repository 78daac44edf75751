/*
 * Shows the free-books channel as a web page with a search bar above it. onCreate reads the search
 * keyword and the channel URL from preferences. LazyFragment's loadData then inflates the layout,
 * loads that URL in the web view and wires the search click, so it relies on running after
 * onCreate. An unset URL stays an empty string.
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

public class HomeFreeFragment extends LazyFragment {

    private String searchKeyword = "";
    private String freeChannelUrl = "";

    // --------------------------------------------------------
    // init method
    // --------------------------------------------------------
    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        setContentLayout(R.layout.fy_home_free_fragment);

        PbNewWebViewLay webview = (PbNewWebViewLay) findViewById(R.id.webview);
        // The web view options are set before the URL is loaded so that they apply to the first
        // page.
        webview.getWebView().setShouldJump(true);
        webview.setShowReloadProgress(true);
        webview.loadUrlWithType((AppCompatActivity) getActivity(), freeChannelUrl, PbNewWebViewLay.PBrowserType.DEFAULTTYPE, "");

        findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 友盟分析
                UmengAnalytics.trackEvent(getActivity(), "IF_BOOKSTORE_SEARCH_CLICK");

                // Search opens the route with the saved keyword, or with an empty string when none
                // was saved.
                AppGlobals.openRoute(getActivity(), "" + searchKeyword, "", AppGlobals.MODE_NORMAL);
            }
        });
    }

    // --------------------------------------------------------
    // create method
    // --------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String searchKey = PreferenceUtils.getString("home_search_key");
        if(!TextUtils.isEmpty(searchKey)) {
            searchKeyword = searchKey;
        }
        String string = PreferenceUtils.getString("home_free_key");
        if(!TextUtils.isEmpty(string)) {
            this.freeChannelUrl = string;
        }
    }
}
