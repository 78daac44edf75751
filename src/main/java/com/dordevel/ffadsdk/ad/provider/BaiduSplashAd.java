/*
 * Loads a Baidu splash ad into the shared container and maps Baidu's present, click, dismiss and
 * failure callbacks onto the base class's success, exposure, show, click, dismiss and failure
 * hooks.
 */
package com.dordevel.ffadsdk.ad.provider;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.dordevel.ffadsdk.splash.AbstractSplashAd;
import com.dordevel.ffadsdk.splash.SplashListener;
import com.dordevel.ffadsdk.adcore.AdError;
import com.dordevel.ffadsdk.model.AdItem;

public class BaiduSplashAd extends AbstractSplashAd {

    public BaiduSplashAd(Context context, int index, String appid, String posid, AdItem item, SplashListener listener, ViewGroup container) {
        super(context, index, appid, posid, item, listener, container);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The app id from the item's SDK info is set globally before the SplashAd is built; the ad
        // id is passed to its constructor.
        SplashAd.setAppSid(context, source.getSdkInfo().getSdkAppId());
        new SplashAd(context, container, new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                notifyDismiss();
            }

            @Override
            public void onAdPresent() {
                // On present, success is recorded first, then exposure is reported, then the
                // listener is told; failures report code 10007 with Baidu's reason text.
                onSuccess();
                sendExposure();
                notifyShow();
            }

            @Override
            public void onAdFailed(String reason) {
                notifyFailure(new AdError(10007, adType, 0, reason));
            }

            @Override
            public void onAdClick() {
                onAdClicked();
                notifyAdClick();
            }
        }, source.getSdkInfo().getSdkAdId(), true);
    }
}
