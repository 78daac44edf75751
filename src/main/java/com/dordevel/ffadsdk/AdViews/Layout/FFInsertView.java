/*
 * An insert ad container that downloads the bytes of each URL in adUrls once, the first time its
 * window becomes visible. The loaded flag prevents repeat requests, and the callbacks discard
 * every result.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dordevel.ffadsdk.network.http.ByteArrayCallback;
import com.dordevel.ffadsdk.network.http.HttpRequests;

import org.json.JSONArray;
import org.json.JSONException;

public class FFInsertView extends RelativeLayout {
    private Context context;
    private int index;
    protected FFInsertView() {
        super(null);
    }
    private JSONArray adUrls;
    private Boolean loaded;

    private void loadAds(){
        // Later visibility changes return here without issuing requests.
        if (loaded == true) {
            return;
        }
        for (int i = 0; i < adUrls.length(); i++) {
            try {
                String url = (String) adUrls.get(i);
                // The request runs asynchronously, so the loop only starts each download and does
                // not wait for it.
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
        loaded = true;
    }
    public int getIndex() {
        return index;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // No loading happens while adUrls is null, even when the view is shown.
        if (visibility == View.VISIBLE && adUrls != null) {
            loadAds();
        }
    }
}
