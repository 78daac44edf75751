/*
 * Loads a splash ad through the bytedance openadsdk. onStart initialises the SDK with this item's
 * app id, creates a TTAdNative, then chooses an image height for the request. That height is the
 * container's layout-params height or its measured height when either exceeds 30% of the screen
 * height, and otherwise the container's height after the next global layout. requestSplash runs at
 * most once per instance, adds the returned view to the container, and maps the SDK's show, click,
 * skip and time-over callbacks onto the base class's notifications; timeouts and errors report
 * failure 10006.
 */
package com.dordevel.ffadsdk.ad.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dordevel.ffadsdk.FFAdSdk;
import com.dordevel.ffadsdk.splash.AbstractSplashAd;
import com.dordevel.ffadsdk.splash.SplashListener;
import com.dordevel.ffadsdk.adcore.AdError;
import com.dordevel.ffadsdk.model.AdItem;
import com.dordevel.ffadsdk.network.http.AdUtil;
import com.dordevel.ffadsdk.network.http.Logger;

public class TouTiaoSplashAd extends AbstractSplashAd {
    /**
     * Set by the first requestSplash call so that later calls return early.
     */
    private Boolean requested = false;
    private int timeoutMs = 3000;//超时时间设置  毫秒

    public TouTiaoSplashAd(Context context, int index, String appid, String posid, AdItem item, SplashListener listener, ViewGroup container) {
        super(context, index, appid, posid, item, listener, container);
    }

    private TTAdNative ttSplashAd;

    @Override
    protected void onStart() {
        super.onStart();
        // The SDK is initialised with the application context from FFAdSdk, while the ad native is
        // created with this ad's own context.
        Context tContext = FFAdSdk.getAppContext();
        TTAdConfig.Builder builder = new TTAdConfig.Builder();

        builder.appId(source.getSdkInfo().getSdkAppId());
        builder.useTextureView(false);
        builder.appName(AdUtil.getAppName(context));
        builder.titleBarTheme(1);
        builder.allowShowNotify(true);
        builder.allowShowPageWhenScreenLock(true);
        // Debug mode follows FFAdSdk.isEnabled().
        builder.debug(FFAdSdk.isEnabled());
        builder.directDownloadNetworkType(4, 3);
        builder.supportMultiProcess(false);

        TTAdSdk.init(tContext, builder.build());
        ttSplashAd = TTAdSdk.getAdManager().createAdNative(context);


        final int width = AdUtil.getScreenWidth(context);
        // Example: a 1920 px screen height gives 576.0, rounded to 576, so a container whose
        // layout-params height is 1600 is requested at 1600; MATCH_PARENT and WRAP_CONTENT heights
        // are negative and fail the first test.
        double splashHeight = AdUtil.getScreenHeight(context) * 0.3;
        long RoundSplashHeightLong = Math.round(splashHeight);
        final long RoundSplashHeightInt = RoundSplashHeightLong;
        Logger.logInfo("viewGroup - width" + width + " height:" + container.getHeight() + " LayoutParamsHeight:" + container.getLayoutParams().height + " minHeight:" + RoundSplashHeightInt);
        if (container.getLayoutParams().height > RoundSplashHeightInt) {
            requestSplash(width, container.getLayoutParams().height);
        } else if (container.getHeight() > RoundSplashHeightInt) {
            requestSplash(width, container.getHeight());
        } else {
            // Otherwise the request waits for the first global layout and then uses whatever
            // height the container has, even if it is still below the minimum; the listener
            // removes itself so it fires once.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    requestSplash(width, container.getHeight());
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }


    }

    private void requestSplash(int width, int height) {

        Logger.logInfo("穿山甲splash 容器宽高 - width" + width + " height:" + height);
        if (requested) return;
        requested = true;
        AdSlot.Builder materialParams = new AdSlot.Builder();
        materialParams.setCodeId(source.getSdkInfo().getSdkAdId());
        materialParams.setSupportDeepLink(true);
        // The requested image size is the screen width by the chosen container height.
        materialParams.setImageAcceptedSize(width, height);
        AdSlot adSlot = materialParams.build();

        //加载开屏广告
        ttSplashAd.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onTimeout() {
                // Timeout and error both report code 10006, and only onError forwards the SDK's
                // own error code.
                notifyFailure(new AdError(10006, adType, 0, "开屏超时"));
            }

            @Override
            public void onError(int i, String s) {
                notifyFailure(new AdError(10006, adType, i, s));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd tSDKSplashAd) {

                Logger.logInfo("开屏广告请求成功");
                // A null ad counts as a failure rather than a load.
                if (tSDKSplashAd == null) {
                    notifyFailure(new AdError(10006, adType, 0, "开屏返回为空"));
                    return;
                }
                View splashView = tSDKSplashAd.getSplashView();
                if (container != null) {
                    // The splash view is added and brought to front so it draws above anything
                    // already in the container.
                    container.addView(splashView);
                    container.bringChildToFront(splashView);
                }

                // Success is recorded on load, while exposure and show wait for the SDK's
                // onAdShow.
                onSuccess();
                //设置SplashView的交互监听器
                tSDKSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int i) {
                        Logger.logInfo("开屏广告展示成功");
                        sendExposure();
                        notifyShow();
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        // Qualified because the listener's own onAdClicked(View, int) hides the
                        // outer no-argument method.
                        TouTiaoSplashAd.this.onAdClicked();
                        notifyAdClick();
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and the end of the SDK's own countdown both end the splash with a
                        // dismiss.
                        notifyDismiss();
                    }

                    @Override
                    public void onAdTimeOver() {
                        notifyDismiss();
                    }

                });
            }
        }, timeoutMs);
    }
}
