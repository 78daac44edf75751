/*
 * When started, this shows a splash ad through the third-party SplashAD class and maps that
 * library's callbacks onto the parent's notify methods. Presentation reports success and then
 * show, and clicks report the click twice over. Exposure and dismissal are passed straight
 * through, and a no-ad result is wrapped in the SDK's own error type.
 */
package com.dordevel.ffadsdk.ad.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.splash.AbstractSplashAd;
import com.dordevel.ffadsdk.splash.SplashListener;
import com.dordevel.ffadsdk.model.AdItem;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdProvider extends AbstractSplashAd {

    /**
     * Given to the SplashAD constructor as its final argument.
     */
    private int timeoutMillis = 3000;

    public SplashAdProvider(Context context, int inter, String name, String networkId,
                            AdItem adItem, SplashListener listener, ViewGroup adParentView) {
        super(context, inter, name, networkId, adItem, listener, adParentView);
    }

    @Override
    protected void onStart() {
        // The parent's start logic runs before the fetch is issued.
        super.onStart();

        // The context is cast to Activity, so any other kind of context throws ClassCastException
        // here. The app and ad ids come from the ad item's SDK info.
        new SplashAD((Activity) context, source.getSdkInfo().getSdkAppId(), source.getSdkInfo().getSdkAdId(), new SplashADListener() {

            @Override
            public void onADClicked() {
                onAdClicked();
                notifyAdClick();
            }

            @Override
            public void onADDismissed() {
                notifyDismiss();
            }

            @Override
            public void onADExposure() {
                sendExposure();
            }

            @Override
            public void onADPresent() {
                onSuccess();
                notifyShow();
            }

            @Override
            public void onADTick(long arg0) {}

            @Override
            public void onNoAD(AdError arg0) {
                // The fixed code 10007 and adType are stored alongside the library's own error
                // code and message.
                notifyFailure(new com.dordevel.ffadsdk.adcore.AdError(10007, adType, arg0.getErrorCode(), arg0.getErrorMsg()));
            }

        }, timeoutMillis).fetchAndShowIn(container);
    }

}
