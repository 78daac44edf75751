/*
 * Runs the launch-screen ad inside an activity that must be a BaseFragmentActivity, then opens
 * HomeActivity and finishes that activity. The constructor inflates the ad stub and picks one form
 * from AdInfo: a native ad loaded by SplashManager into a container, a video, or a remote image.
 * Video and image ads run an AdCounterButton countdown whose finish, like the skip button or a
 * load failure, opens home; clicking the ad area opens home with a Bundle of link URLs. For native
 * ads the flags forceGoMain, isRemoved and hasGoneMain coordinate onResume with the SDK's dismiss
 * and failure callbacks, and goToMainActivity opens home at most once.
 */
package com.tortemex.android.view.adView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.melrevia.common.view.base.BaseFragmentActivity;
import com.melrevia.common.view.counter.CounterTickListener;
import com.dordevel.ffadsdk.splash.SplashListener;
import com.dordevel.ffadsdk.splash.SplashManager;
import com.dordevel.ffadsdk.network.http.Logger;
import com.tortemex.android.model.AdInfo;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.reader.R;

import java.util.HashMap;

public class AdViewManager implements View.OnClickListener {
    protected Activity activity;

    private VideoView videoView;
    private ImageView imageView;
    private RelativeLayout skipLayout;
    private AdCounterButton skipButton;
    private RelativeLayout nativeContainer;
    /**
     * Set in finishAd before the button is reset, so the onFinish that reset triggers does not
     * call openHome a second time.
     */
    private boolean hasJumped = false;

    /**
     * For native ads the first onResume or onDismiss only sets this, and the next of either calls
     * goToMainActivity.
     */
    private boolean forceGoMain = false;
    /**
     * hasGoneMain limits goToMainActivity to one openHome; isRemoved turns true when the native
     * container leaves the window and stops the SDK callbacks from navigating.
     */
    private Boolean hasGoneMain = false, isRemoved = false;

    private AdInfo adInfo;
    protected View adRootView;
    private AdDisplayListener listener;

    public AdViewManager(Activity activity, AdInfo adInfo) {
        this.activity = activity;

        ViewStub viewStub = this.activity.findViewById(R.id.wel_stub_layout);
        this.adRootView = viewStub.inflate();
        this.adInfo = adInfo;
        skipLayout = adRootView.findViewById(R.id.fy_ad_btn_skip);
        skipLayout.setOnClickListener(this);
        skipButton = adRootView.findViewById(R.id.fy_ad_skip);
        skipButton.setOnClickListener(this);
        skipButton.setOnTickListener(new CounterTickListener() {
            @Override
            public void onTick(int remainingTime) {
                String info = String.format("%s%s%s",
                        String.valueOf(remainingTime),
                        "  ",
                        AppContextHolder.AppContext.getString(R.string.fy_jump));
                skipButton.setText(info);

            }

            @Override
            public void onStart(int remainingTime) {
                String info = String.format("%s%s%s",
                        String.valueOf(remainingTime),
                        "  ",
                        AppContextHolder.AppContext.getString(R.string.fy_jump));
                skipButton.setText(info);
            }

            @Override
            public void onFinish() {
                // Also runs when finishAd or a detach resets a live countdown; hasJumped then
                // stops a second jump.
                skipButton.setVisibility(View.GONE);
                if (!hasJumped) {
                    openHome(null);
                }
            }
        });
        videoView = adRootView.findViewById(R.id.fy_ad_layout_videoview);
        imageView = adRootView.findViewById(R.id.fy_ad_layout_iv);
        nativeContainer = adRootView.findViewById(R.id.native_insert_container);
        // Native wins whenever adType is non-empty and not "0"; otherwise a video URL beats an
        // image URL, and with neither nothing shows and no countdown starts. For example adType
        // "0", an empty videoUrl and a set imgUrl gives the image ad.
        if (!TextUtils.isEmpty(adInfo.getAdType()) && !adInfo.getAdType().equals("0")) { //显示原生广告
            showNativeAd();
        } else if (!TextUtils.isEmpty(this.adInfo.getVideoUrl())) { //显示视频广告
            showVideo();
        } else if (!TextUtils.isEmpty(this.adInfo.getImgUrl())) { //显示图片广告
            showImageAd();
        }

    }

    private void showVideo() {
        videoView.setVisibility(View.VISIBLE);
        nativeContainer.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoView.setLayoutParams(lp);
        imageView.setVisibility(View.GONE);
        playVideo();
    }

    private void playVideo() {
        nativeContainer.setVisibility(View.GONE);
        Uri uri = Uri.parse(ScreenUtils.getPlayUrl(this.adInfo.getVideoUrl()));
        videoView.setVideoURI(uri);
        videoView.start();

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a video error, returning true suppresses the default error dialog; the
                // screen then leaves for home.
                videoView.setVisibility(View.GONE);
                skipButton.setVisibility(View.GONE);
                openHome(null);
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The countdown starts only once the video is prepared, so buffering does not eat
                // into the shown seconds; a video that errors first never starts it.
                startCountdown();
                mp.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The countdown button leaves for home with no link data and records a skip event.
            case R.id.fy_ad_skip:
                openHome(null);
                UmengAnalytics.trackEvent(activity, "IF_AD_JUMP_CLICK");
                AnalyticsHelper.trackEventWithParams(activity, "IF_AD_JUMP_CLICK", new HashMap<>());
                break;
            // This id opens the ad's link through onAdClicked rather than a plain skip.
            case R.id.fy_ad_btn_skip:
                onAdClicked();
                break;
            default:
                break;
        }
    }

    private void openHome(Bundle bundle) {
        // Link data travels as a nested Bundle under home_bundle_key; a null bundle sends a plain
        // intent.
        Intent intent = new Intent(activity, HomeActivity.class);
        if (bundle != null) {
            intent.putExtra("home_bundle_key", bundle);
        }
        ((BaseFragmentActivity) activity).openActivityWithAnim(intent, true, BaseFragmentActivity.AnimType.ANIM_LEFT_TO_RIGHT);
        // Runs after the new activity is requested; the cast above throws ClassCastException if
        // the activity is not a BaseFragmentActivity.
        finishAd();
    }

    private void finishAd() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        hasJumped = true;
        if (!skipButton.isClickable()) {
            skipButton.reset();
        }
        activity.finish();
    }

    private void onAdClicked() {
        Bundle bundle = null;
        // The external link wins: an extLinkUrl goes under ad_bundle_ext, otherwise linkUrl goes
        // under ad_bundle_in with any nativeUrl under ad_bundle_native_in, and a nativeUrl alone
        // sends an empty ad_bundle_in. With none of the three, or a null adInfo, the click does
        // nothing and the ad keeps running.
        if (this.adInfo != null && !TextUtils.isEmpty(this.adInfo.getExtLinkUrl())) {
            UmengAnalytics.trackEvent(activity, "IF_AD_EXTLINKURL_CLICK");
            AnalyticsHelper.trackEventWithParams(activity, "IF_AD_EXTLINKURL_CLICK", new HashMap<>());
            bundle = new Bundle();
            bundle.putString("ad_bundle_ext", adInfo.getExtLinkUrl());
            openHome(bundle);
        } else if (this.adInfo != null && !TextUtils.isEmpty(this.adInfo.getLinkUrl())) {
            UmengAnalytics.trackEvent(activity, "IF_AD_LINKURL_CLICK");
            AnalyticsHelper.trackEventWithParams(activity, "IF_AD_LINKURL_CLICK", new HashMap<>());
            bundle = new Bundle();
            bundle.putString("ad_bundle_in", adInfo.getLinkUrl());
            if (!TextUtils.isEmpty(adInfo.getNativeUrl())) {
                bundle.putString("ad_bundle_native_in", adInfo.getNativeUrl());
            }
            openHome(bundle);
        } else if (this.adInfo != null && TextUtils.isEmpty(this.adInfo.getLinkUrl()) && !TextUtils.isEmpty(this.adInfo.getNativeUrl())) {
            UmengAnalytics.trackEvent(activity, "IF_AD_LINKURL_CLICK");
            AnalyticsHelper.trackEventWithParams(activity, "IF_AD_LINKURL_CLICK", new HashMap<>());
            bundle = new Bundle();
            bundle.putString("ad_bundle_in", "");
            if (!TextUtils.isEmpty(adInfo.getNativeUrl())) {
                bundle.putString("ad_bundle_native_in", adInfo.getNativeUrl());
            }
            openHome(bundle);
        }


    }

    private void startCountdown() {
        skipButton.setVisibility(View.VISIBLE);
        // One second is added because AdCounterButton's first tick fires at once; a showTime of 5
        // gives a total of 6, ticks 5 down to 0, and home about 5 seconds later. Without a
        // positive showTime the total is 3, about 2 seconds.
        if (this.adInfo.getShowTime() > 0) {
            skipButton.setTotalTime(this.adInfo.getShowTime() + 1);
        } else {
            skipButton.setTotalTime(3);
        }
        skipButton.start();
    }

    private void goToMainActivity() {
        CheckUtils.compareTexts("AdViewManager", "goToMainActivity：hasGoMain=" + hasGoneMain);

        // Only the first call opens home; openHome calls from other paths do not set this flag.
        if (!hasGoneMain) {
            hasGoneMain = true;
            openHome(null);
        }
    }

    private void showNativeAd() {
        videoView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        nativeContainer.setVisibility(View.VISIBLE);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int ht = metrics.heightPixels;
        // 广告区域高度设置为屏幕高度的78%，且保证400dp的最小高度
        nativeContainer.getLayoutParams().height = (int) Math.ceil(Math.max(ht * 0.78f, 400 * metrics.density));
        String info = "need set Dordevel layout height>0, current height=" + nativeContainer.getLayoutParams().height;

        nativeContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Once the container has detached, dismiss and failure callbacks no longer
                // navigate.
                isRemoved = true;
                Logger.logInfo("容器移除window");
            }
        });
        SplashManager splashManager = SplashManager.create(activity);
        // 注意：传进去的是当前界面的View
        splashManager.loadWithView(activity, AppGlobals.getAppLogo(), AppGlobals.getAppIcon(), nativeContainer, null, new SplashListener() {
            @Override
            public void onShow() {
                CheckUtils.compareTexts("AdViewManager", "onAdDisplay");
                if (listener != null) {
                    listener.onAdDisplayed();
                }
            }

            @Override
            public void onDismiss() {
                CheckUtils.compareTexts("AdViewManager", "onAdClose--isRemove=" +
                        isRemoved
                        + ",mForceGoMain=" + forceGoMain);

                // A dismiss before any onResume only arms forceGoMain and the next onResume goes
                // home; after an onResume or enableForceGoMain, a dismiss goes home straight away.
                if (!isRemoved) {
                    if (forceGoMain) {
                        goToMainActivity();
                    } else {
                        forceGoMain = true;
                    }
                }
            }

            @Override
            public void onAdClick() {
                // Only click type "1" with a non-empty click-through URL leaves for home, carrying
                // the URL under ad_bundle_native_in; other clicks do not navigate here.
                if (!TextUtils.isEmpty(splashManager.getClickType()) && splashManager.getClickType().equals("1")) {
                    String url = splashManager.getClickThrough();
                    if (!TextUtils.isEmpty(url)) {
                        AnalyticsHelper.trackEventWithParams(activity, "IF_AD_EXTLINKURL_CLICK", new HashMap<>());
                        Bundle bundle = new Bundle();
                        bundle.putString("ad_bundle_in", "");
                        bundle.putString("ad_bundle_native_in", url);
                        openHome(bundle);
                    }
                }
            }

            @Override
            public void onAdFailed(String msg) {
                CheckUtils.compareTexts("AdViewManager", "onAdFailed" + msg);
                // A failed native ad goes home unless the container has already left the window.
                if (!isRemoved) {
                    goToMainActivity();
                }
            }
        });
    }

    private void showImageAd() {
        videoView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        nativeContainer.setVisibility(View.GONE);
        ImageLoadUtils.loadDrawable(imageView, adInfo.getImgUrl(), new ImageLoadUtils.DrawableCallback() {
            @Override
            public void onSuccess() {
                // The countdown starts only after the image has loaded; a failed load goes
                // straight home with no countdown.
                if (listener != null) {
                    listener.onAdDisplayed();
                }
                startCountdown();
            }

            @Override
            public void onFailed() {
                openHome(null);
            }
        });
    }

    public void onResume() {
        // The first resume only arms the flag, so the screen's initial resume does not open home;
        // any later resume does.
        if (forceGoMain) {
            goToMainActivity();
        }
        forceGoMain = true;
    }

    public void dispose() {

    }

    public void enableForceGoMain() {
        // Makes the next onResume, or an onDismiss while the container is attached, go home at
        // once.
        this.forceGoMain = true;
    }

    public void hideNativeContainer() {
        if (nativeContainer != null && nativeContainer.getVisibility() == View.VISIBLE) {
            nativeContainer.setVisibility(View.GONE);
        }
    }

    public void setAdDisplayListener(AdDisplayListener listener) {
        this.listener = listener;
    }

    public interface AdDisplayListener {
        void onAdDisplayed();
    }

}
