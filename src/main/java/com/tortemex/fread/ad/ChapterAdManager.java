/*
 * Loads native express ads into a caller's view group and shows a popup ad dialog whose dismissal
 * reports a touch direction. loadChapterAd builds a NativeExpressAD with an anonymous listener
 * that tracks each lifecycle event under a fixed name with two analytics trackers. On load, the
 * listener adds the first returned ad view to the view group and renders it. On close, it calls
 * the close callback. The class acts as the video media listener only for ads of pattern type 2,
 * and its video callbacks do nothing. showChapterDialog and dismissDialog share the chapterDialog
 * field.
 */
package com.tortemex.fread.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.android.routerlib.callback.AdCloseCallback;
import com.tortemex.android.routerlib.callback.ResultListener;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;

public class ChapterAdManager implements NativeExpressMediaListener {

    private static volatile ChapterAdManager instance = null;

    /**
     * Holds the most recent popup; each showChapterDialog call replaces it, and dismissDialog acts
     * only on it.
     */
    private AdPopupDialog chapterDialog;

    /**
     * The whole body runs under the class lock, and the inner block re-enters that same lock, so
     * at most one instance is created.
     */
    public static ChapterAdManager getInstance() {
        synchronized (ChapterAdManager.class) {
            if (instance == null) {
                synchronized (ChapterAdManager.class) {
                    instance = new ChapterAdManager();
                }
            }
            return instance;
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ChapterAdManager() {
    }


    /**
     * Each call creates a new ad loader and never clears the view group, so ads from repeated
     * calls sit beside earlier ones. Any exception during setup or the request is caught and
     * ignored, so the caller gets no failure signal; failures reach only analytics.
     */
    public void loadChapterAd(final Activity activity, ViewGroup viewGroup, int resId, final
    int width, final int height, String appId, String placeId, final boolean isAutoPlay, final AdCloseCallback closeCallback) {
        try {
            // The listener is an anonymous class, so this inside its methods refers to the
            // listener, and that is what trackCommon receives.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(340, -2), "YOUR_GDT_APP_ID", "YOUR_GDT_PLACEMENT_ID"
                    , new NativeExpressAD.NativeExpressADListener() {

                @Override
                public void onADClicked(NativeExpressADView view) {
                    // Every callback builds a fresh empty map, so none of these events carries
                    // parameters.
                    HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
                    AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADCLICKED_CHAPTER", values);
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADCLICKED_CHAPTER");
                    CheckUtils.defaultStatus();
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView view) {
                    HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
                    AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADCLOSEOVERLAY_CHAPTER", values);
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADCLOSEOVERLAY_CHAPTER");
                    CheckUtils.defaultStatus();

                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                    HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
                    AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADEXPOSURE_CHAPTER", values);
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADEXPOSURE_CHAPTER");
                    CheckUtils.defaultStatus();
                }

                @Override
                public void onADLeftApplication(NativeExpressADView view) {
                    HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
                    AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADLEFTAPPLICATION_CHAPTER", values);
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADLEFTAPPLICATION_CHAPTER");
                    CheckUtils.defaultStatus();
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
                    AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADLOADED_CHAPTER", values);
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADLOADED_CHAPTER");
                    CheckUtils.defaultStatus();
                    RelativeLayout.LayoutParams params = null;
                    // The width is always the caller's. With auto-play the ad fills the view
                    // group's height; otherwise it wraps its content.
                    if (isAutoPlay) {
                        CheckUtils.checkAlt("isAutoPlay");
                        params = new RelativeLayout.LayoutParams(
                                width,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                    } else {
                        CheckUtils.checkAlt("not isAutoPlay");
                        params = new RelativeLayout.LayoutParams(
                                width,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                    }
                    // A null or empty list adds nothing. Only the first view is used, which
                    // matches the single ad requested by loadAD(1).
                    if (adList != null && adList.size() > 0) {
                        NativeExpressADView nativeExpressADView = adList.get(0);
                        // Only ads of pattern type 2 get this class as media listener, and those
                        // video callbacks are no-ops.
                        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                            nativeExpressADView.setMediaListener(ChapterAdManager.this);
                        }
                        CheckUtils.checkAlt("addView");
                        // The view is added to the view group before render() is called on it.
                        viewGroup.addView(nativeExpressADView, params);
                        nativeExpressADView.render();
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
                    AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADCLOSED_CHAPTER", values);
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADCLOSED_CHAPTER");
                    // Closing the ad is the only event that reaches the caller, through the close
                    // callback, if one is set.
                    if (closeCallback != null) {
                        closeCallback.close();
                    }
                    CheckUtils.defaultStatus();
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView view) {
                    HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
                    AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONADOPENOVERLAY_CHAPTER", values);
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONADOPENOVERLAY_CHAPTER");
                    CheckUtils.defaultStatus();
                }

                @Override
                public void onNoAD(AdError adError) {
                    HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
                    AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONNOAD_CHAPTER", values);
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONNOAD_CHAPTER");
                }

                @Override
                public void onRenderFail(NativeExpressADView view) {
                    HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
                    AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONRENDERFAIL_CHAPTER", values);
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONRENDERFAIL_CHAPTER");
                    CheckUtils.defaultStatus();
                }

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();
                    AnalyticsHelper.trackCommon(this, "IF_BOOK_AD_ONRENDERSUCCESS_CHAPTER", values);
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_AD_ONRENDERSUCCESS_CHAPTER");
                    CheckUtils.defaultStatus();
                }
            });
            // Video ads play muted, and the policy value 0 is passed to the SDK unchanged.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            // Requests one ad, which matches the single adList.get(0) in onADLoaded.
            nativeExpressAD.loadAD(1);
        } catch (Exception e) {

        }
    }

    /**
     * These video callbacks are accepted and ignored.
     */
    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Builds a new AdPopupDialog on every call, replaces chapterDialog with it, and shows the
     * given title and image. When the dialog is dismissed, the listener receives the dialog's
     * touch direction. If the listener is null, dismissal does nothing extra.
     */
    public void showChapterDialog(final Activity activity, View anchorView, String title, String imgUrl, final ResultListener listener) {
        CheckUtils.defaultStatus();
        chapterDialog = new AdPopupDialog(activity);
        chapterDialog.showAd(title, imgUrl);
        chapterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    try {
                        // Immersion bar state is released only while the activity is still alive.
                        // Exceptions are ignored, so the listener still receives the direction.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            ImmersionBar.destroy(activity, chapterDialog);
                        }
                    } catch (Exception e) {

                    }
                    listener.onSelected(chapterDialog.getTouchDirection());
                }
            }
        });

    }


    /**
     * Does nothing when there is no dialog or it is not showing. A dismissal here fires the
     * dismiss listener, which reports the touch direction.
     */
    public void dismissDialog() {
        if (chapterDialog != null && chapterDialog.isShowing()) {
            chapterDialog.dismiss();
        }
    }

}
