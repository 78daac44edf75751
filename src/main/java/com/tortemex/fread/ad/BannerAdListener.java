/*
 * Receives banner ad events for AdBannerManager and records each one as an analytics event with a
 * fixed name, sent to two trackers. When an ad is received it posts a BannerShowRunnable that
 * makes the container visible. When the ad is closed it calls the close callback. The activity,
 * container and callback are fixed at construction.
 */
package com.tortemex.fread.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.tortemex.android.routerlib.callback.AdCloseCallback;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import ad.common.core.config.AdConfig;

class BannerAdListener extends AbstractBannerADListener {

    final Activity activity;
    /**
     * Package-private so that BannerShowRunnable can read it.
     */
    final ViewGroup container;
    final AdCloseCallback closeCallback;

    BannerAdListener(AdBannerManager manager, Activity activity, ViewGroup container, AdCloseCallback callback) {
        this.activity = activity;
        this.container = container;
        this.closeCallback = callback;
    }

    @Override
    public void onADClicked() {
        super.onADClicked();
        CheckUtils.defaultStatus();
        // The map is empty, so the event carries no parameters.
        HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
        AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADCLICKED_BANNER", values);
        UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADCLICKED_BANNER");

    }

    @Override
    public void onADClosed() {
        super.onADClosed();
        CheckUtils.defaultStatus();
        // The close event is tracked only when a callback exists.
        if (closeCallback != null) {
            closeCallback.close();
            HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
            AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADCLOSED_BANNER", values);
            UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADCLOSED_BANNER");
        }
    }

    @Override
    public void onADExposure() {
        super.onADExposure();
        CheckUtils.defaultStatus();
        HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
        AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADEXPOSURE_BANNER", values);
        UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADEXPOSURE_BANNER");
    }

    @Override
    public void onADReceiv() {
        CheckUtils.checkAlt("onADReceiv flag:" + AdConfig.getFlag());
        CheckUtils.checkAlt("ONBannerReceive");
        HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
        AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADRECEIV_BANNER", values);
        UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADRECEIV_BANNER");

        CheckUtils.checkAlt("View.VISIBLE");
        // The container is made visible here, once an ad has arrived, and not in showBanner. The
        // Handler uses the calling thread's looper, so the change runs after this callback
        // returns.
        new Handler().post(new BannerShowRunnable(this));
    }

    @Override
    public void onNoAD(AdError adError) {
        // On no fill, only the error code is logged and the event is tracked; the container's
        // visibility is left unchanged.
        CheckUtils.checkAlt("BannerNoAD，eCode=" + adError.getErrorCode());
        HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
        AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONNOAD_BANNER", values);
        UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONNOAD_BANNER");
    }
}
