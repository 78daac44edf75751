package com.tortemex.fread.bookstore.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.view.storecontrol.PbNewWebViewLay;
import com.tortemex.fread.commonlib.external.EventTracker;
import com.tortemex.fread.commonlib.external.WebLauncher;
import com.tortemex.fread.commonlib.view.indicator.LazyFragment;
import com.tortemex.fread.framework.utils.PrefsUtils;

/**
 * Free-books web page whose URL is taken from prefs, not arguments; an empty pref leaves pageUrl
 * empty.
 */
public class FreeFragment extends LazyFragment{


    private String pageUrl = "";
    private String searchKey = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = PrefsUtils.getString("home_search_key");
        if (!TextUtils.isEmpty(keyword)){
            searchKey = keyword;
        }
        String url = PrefsUtils.getString("home_free_key");
        if (!TextUtils.isEmpty(url)){
            pageUrl = url;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fy_home_free_fragment);

        // The layout is kept as a local, so this fragment never releases its web view, unlike
        // ChannelFragment.
        PbNewWebViewLay webLayout = (PbNewWebViewLay) findView(R.id.webview);
        webLayout.getWebView().setShouldJump(true);
        webLayout.setShowReloadProgress(true);
        webLayout.init((AppCompatActivity) getActivity(), pageUrl,
                PbNewWebViewLay.PBrowserType.DEFAULTTYPE, "");
        findView(R.id.home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FreeFragment.class);
                EventTracker.trackEvent(getActivity(), "IF_BOOKSTORE_SEARCH_CLICK");
                WebLauncher.launch(getActivity(), ""+searchKey,"", WebLauncher.SEARCH_PAGE);
            }
        });
    }

}
