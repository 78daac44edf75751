/*
 * Chooses the splash provider class for an item from its ad type and, for type 1, from its SDK
 * name; SplashController calls this for each item it loads.
 */
package com.dordevel.ffadsdk.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.ad.provider.BaiduSplashAd;
import com.dordevel.ffadsdk.ad.provider.CustomSplashAd;
import com.dordevel.ffadsdk.ad.provider.FeedAdProvider;
import com.dordevel.ffadsdk.ad.provider.SplashAdProvider;
import com.dordevel.ffadsdk.ad.provider.TouTiaoSplashAd;
import com.dordevel.ffadsdk.model.AdItem;

class AdFactory {
    public static AbstractSplashAd create(Context context, String appid, String posid, AdItem item, int index, SplashListener listener, ViewGroup container) {
        int type = item.getAdType();
        AbstractSplashAd ad = null;
        // Type 0 builds the custom template splash and type 2 a feed provider; any other type, or
        // a type 1 item whose SDK name matches none of the three cases, leaves ad null.
        switch (type) {
            case 0:
                ad = new CustomSplashAd(context, index, appid, posid, item, listener, container);
                break;

            case 1:
                String path = item.getSdkInfo().getSdkName();
                // A switch on a String needs a non-null SDK name, and a null name throws
                // NullPointerException.
                switch (path) {
                    case "UNION_BAIDU":
                        ad = new BaiduSplashAd(context, index, appid, posid, item, listener, container);
                        break;

                    case "UNION_TOUTIAO":
                        ad = new TouTiaoSplashAd(context, index, appid, posid, item, listener, container);
                        break;

                    case "UNION_QQ":
                        ad = new SplashAdProvider(context, index, appid, posid, item, listener, container);
                        break;
                }
                break;
            case 2:
                ad = new FeedAdProvider(context, index, appid, posid, item, listener, container);
                break;
        }
        return ad;
    }
}
