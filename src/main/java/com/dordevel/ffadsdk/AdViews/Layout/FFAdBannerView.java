/*
 * A banner container that holds three ad views from different sources and exposes them through
 * getters. When its window becomes visible and adUrls is set, loadAds starts one byte download per
 * URL. The loaded flag keeps this from happening again on later visibility changes. The download
 * callbacks ignore both results and errors.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.dordevel.ffadsdk.network.http.ByteArrayCallback;
import com.dordevel.ffadsdk.network.http.HttpRequests;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.json.JSONArray;
import org.json.JSONException;

public class FFAdBannerView extends RelativeLayout {
    private Context context;
    private AdView baiduView;
    private com.qq.e.ads.banner2.UnifiedBannerView gdtBanner;
    private View buBannerView;
    private int index;
    protected FFAdBannerView() {
        super(null);
    }

    private JSONArray adUrls;
    private Boolean loaded;

    private void loadAds(){
        // Visibility can turn VISIBLE many times, and this flag limits loading to the first such
        // time.
        if (loaded == true) {
            return;
        }
        // Each entry is read as a String, and a JSONException from get skips only that entry while
        // the loop goes on.
        for (int i = 0; i < adUrls.length(); i++) {
            try {
                String url = (String) adUrls.get(i);
                HttpRequests.downloadBytes(context, url, new ByteArrayCallback() {
                    @Override
                    public void onSuccess(Object valueObject) {
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            } catch (JSONException e) {
            }
        }
        // The flag is set once the requests are started, not when they finish, so failed downloads
        // are not retried on a later visibility change.
        loaded = true;
    }
    public AdView getBaiduView() {
        return baiduView;
    }

    public View getBuBannerView() {
        return buBannerView;
    }

    public UnifiedBannerView getGdtBanner() {
        return gdtBanner;
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Loading waits until the window is visible and is skipped while adUrls is null.
        if (visibility == View.VISIBLE && adUrls != null) {
            loadAds();
        }
    }
}
