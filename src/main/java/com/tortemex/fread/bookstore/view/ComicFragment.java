/*
 * Shows a web page inside a lazily created fragment, with a search button above it. onCreate takes
 * the page URL and the search key from stored preferences. When no URL is stored, it asks
 * HomeConfigLoader for the home config; on success it rereads the URL from preferences and loads
 * it if the layout already exists. loadData, run later by LazyFragment, sets the layout and loads
 * whatever comicUrl holds at that moment, so the page can arrive by either path.
 */
package com.tortemex.fread.bookstore.view;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.request.HomeConfigLoader;
import com.tortemex.fread.bookstore.view.storecontrol.PbNewWebViewLay;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.view.indicator.LazyFragment;

public class ComicFragment extends LazyFragment {

    private String comicUrl="";
    private String searchKey="";
    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        setContentLayout(R.layout.fy_home_free_fragment);
        loadWebView();
    }


    /**
     * Always looks the web view up again, so it works both from loadData and from the config
     * callback once the layout is set.
     */
    private void loadWebView(){
        PbNewWebViewLay webview = (PbNewWebViewLay) findViewById(R.id.webview);
        // With shouldJump on, links the page cannot route itself open as a new page instead of
        // loading in this view.
        webview.getWebView().setShouldJump(true);
        webview.setShowReloadProgress(true);
        webview.loadUrlWithType((AppCompatActivity) getActivity(), comicUrl, PbNewWebViewLay.PBrowserType.DEFAULTTYPE,"");

        findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ComicFragment.class);
                UmengAnalytics.trackEvent(getActivity(), "IF_BOOKSTORE_SEARCH_CLICK");
                // searchKey is only ever replaced by a non-empty stored value, so here it is
                // either that key or the empty string.
                AppGlobals.openRoute(getActivity(),searchKey+"","", AppGlobals.MODE_NORMAL);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载本地的保留key
        String localSearchKey = PreferenceUtils.getString("home_search_key");
        if (!TextUtils.isEmpty(localSearchKey)){
            searchKey = localSearchKey;
        }
        String localComicKey = PreferenceUtils.getString("home_comic_key");
        if (!TextUtils.isEmpty(localComicKey)){
            comicUrl = localComicKey;
        }else{
            new HomeConfigLoader((AppCompatActivity) getActivity(), new ResultCallback() {
                @Override
                public void success(Object o) {
                    // The URL is reread from the same preference key, not taken from the callback
                    // argument; fail does nothing, so comicUrl stays empty.
                    comicUrl = PreferenceUtils.getString("home_comic_key");
                    // This can run before onCreateViewLazy has set the layout, in which case
                    // findViewById has no web view to return yet and loadData loads it later.
                    if (findViewById(R.id.webview) != null) {
                        loadWebView();
                    }
                }

                @Override
                public void fail(String errorString) {

                }
            });
        }

    }
}
