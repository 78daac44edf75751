/*
 * Lazily loads a web page into a web view layout that has a search button. Both the page URL and
 * the search keyword are read from preferences in onCreate, so changes made to them later are not
 * seen by this instance. A search tap records an analytics event and opens a route with the stored
 * keyword.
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

public class FreeFragment extends LazyFragment{


    private String pageUrl = "";
    private String searchKey = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = PreferenceUtils.getString("home_search_key");
        if (!TextUtils.isEmpty(keyword)){
            searchKey = keyword;
        }
        // A missing or empty preference leaves pageUrl as the empty string, which is passed to
        // loadUrlWithType unchanged.
        String url = PreferenceUtils.getString("home_free_key");
        if (!TextUtils.isEmpty(url)){
            pageUrl = url;
        }
    }

    @Override
    protected void loadData(Bundle bundle) {
        super.loadData(bundle);
        setContentLayout(R.layout.fy_home_free_fragment);

        // Held only in this local variable; the fragment keeps no field referring to the web
        // layout.
        PbNewWebViewLay webLayout = (PbNewWebViewLay) findViewById(R.id.webview);
        webLayout.getWebView().setShouldJump(true);
        webLayout.setShowReloadProgress(true);
        webLayout.loadUrlWithType((AppCompatActivity) getActivity(), pageUrl,
                PbNewWebViewLay.PBrowserType.DEFAULTTYPE, "");
        findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FreeFragment.class);
                UmengAnalytics.trackEvent(getActivity(), "IF_BOOKSTORE_SEARCH_CLICK");
                AppGlobals.openRoute(getActivity(), ""+searchKey,"", AppGlobals.MODE_NORMAL);
            }
        });
    }

}
