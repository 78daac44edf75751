/*
 * Manages one banner ad for the whole app. loadBanner builds a banner view for the given app and
 * placement ids and stores the container, width and close callback in shared fields. It then posts
 * message 1 to a main-looper handler, whose showBanner attaches the banner and starts loading it
 * on the main thread. Ad events go to a BannerAdListener. Each loadBanner call replaces the stored
 * banner, and destroyBanner posts its destruction and clears the field.
 */
package com.tortemex.fread.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortemex.android.routerlib.callback.AdCloseCallback;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;

import ad.common.core.config.AdConfig;

public class AdBannerManager {

    private static volatile AdBannerManager instance = null;

    /**
     * Creates the instance lazily; because the method is synchronized, callers are serialized and
     * at most one instance is made.
     */
    public static synchronized AdBannerManager getInstance() {
        if (instance == null) {
            synchronized (ChapterAdManager.class) {
                instance = new AdBannerManager();
            }

        }
        return instance;
    }

    /**
     * Bound to the main looper, so showBanner touches views on the UI thread no matter which
     * thread called loadBanner.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        // message 1 attaches the banner to its container and loads it
        @Override
        public void handleMessage(Message msg) {
            CheckUtils.defaultStatus();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    CheckUtils.defaultStatus();
                    showBanner();
                    break;
            }
        }
    };

    private BannerView bannerView = null;
    private ViewGroup container;

    private int bannerWidth;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AdBannerManager() {
        new ArrayList<>();
    }

    /**
     * Does nothing if the container or banner is null, for example when destroyBanner ran before
     * the queued message. removeAllViews leaves the banner as the container's only child. The
     * close callback's show runs right after loading is requested, not when an ad is received. Any
     * exception is caught and logged.
     */
    private void showBanner() {
        try {
            CheckUtils.defaultStatus();
            if (container == null || bannerView == null) {
                return;
            } else {
                CheckUtils.checkAlt("mViewGroup is not null");
            }
            CheckUtils.checkAlt("isAutoPlay");
            // The width comes from loadBanner, and the height fills the container.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    bannerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            CheckUtils.checkAlt("addView");
            container.removeAllViews();
            container.addView(bannerView, params);
            bannerView.loadAD();
            if (closeCallback != null) {
                closeCallback.show();
            }

            CheckUtils.checkAlt("loadAD");
            CheckUtils.checkAlt("loadAD flag:" + AdConfig.getFlag());
        } catch (Exception e) {
            CheckUtils.checkAlt("addBannerAdMain Exception:" + e.toString());
        }
    }

    /**
     * Set by loadBanner, used by showBanner, and also handed to the BannerAdListener.
     */
    private AdCloseCallback closeCallback;

    /**
     * Only width is used for layout; height is only logged. Exceptions are caught and logged, and
     * then no message is posted.
     */
    public void loadBanner(final Activity activity, ViewGroup viewGroup,
                           int resId, int width, int height, String appId, String placeId,
                           boolean isAutoPlay, AdCloseCallback callback) {
        try {
            CheckUtils.checkAlt("addBannerAd");
            container = viewGroup;
            bannerWidth = width;
            closeCallback = callback;
            bannerView = new BannerView(activity, ADSize.BANNER, appId, placeId);
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckUtils.defaultStatus();
                }
            });
            // isAutoPlay chooses the refresh value given to the SDK: 30 when true, 0 when false.
            if (isAutoPlay) {
                bannerView.setRefresh(30);
            } else {
                bannerView.setRefresh(0);
            }
            bannerView.setADListener(new BannerAdListener(this, activity, container, callback));
            CheckUtils.checkAlt("loadAD before");
            CheckUtils.checkAlt("postDelayed");
            CheckUtils.checkAlt("width:" + width);
            CheckUtils.checkAlt("height:" + height);
            CheckUtils.checkAlt("onADReceiv flag:" + AdConfig.getFlag());

            // The banner is queued to the handler instead of being shown here, so attaching and
            // loading happen on the main thread.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        } catch (Exception e) {
            CheckUtils.checkAlt("addBannerAd Exception:" + e.toString());
        }
    }

    /**
     * new Handler() binds to the caller's looper, so this must be called on a thread that has one.
     * On a thread without a looper the constructor throws, the empty catch swallows it, and the
     * banner is not destroyed.
     */
    public void destroyBanner() {
        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (bannerView != null) {
                        bannerView.destroy();
                        bannerView = null;
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
