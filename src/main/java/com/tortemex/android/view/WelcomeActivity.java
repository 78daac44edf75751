/*
 * Runs the launch screen. On first launch it shows a permission dialog, plus a guide for
 * logged-out users, then starts a two-second timer that opens HomeActivity while switch data and a
 * splash ad load. The ad is either a live one from AdViewManager, when the cached switch data is
 * open and the network is up, or a cached image or video whose URLs and validity window sit in
 * preferences, downloaded on one launch and shown on a later one. Showing an ad cancels the timer.
 * Three presenters answer through the contract callbacks, keyed by action tag strings.
 */
package com.tortemex.android.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.melrevia.common.callback.ProgressCallback;
import com.melrevia.common.util.CommonUtils;
import com.melrevia.common.util.FileUtils;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragmentActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.android.channel.ChannelChecker;
import com.tortemex.android.model.AdInfo;
import com.tortemex.android.presenter.AdPresenter;
import com.tortemex.android.presenter.SwitchPresenter;
import com.tortemex.android.presenter.VisitorPresenter;
import com.tortemex.android.view.adView.AdViewManager;
import com.tortemex.android.view.contract.ContractViewB;
import com.tortemex.android.view.contract.ContractViewE;
import com.tortemex.android.view.contract.ContractViewD;
import com.tortemex.android.view.contract.ContractViewC;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.SwitchItemBean;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.ConversionTracker;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.TimerUtils;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.usercenter.task.update.FileDownloader;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.tortemex.reader.R;

import java.util.HashMap;

public class WelcomeActivity extends FYBaseFragmentActivity implements ContractViewB, ContractViewC, ContractViewD, ContractViewE, AdViewManager.AdDisplayListener {

    private AdViewManager adView;
    private FileDownloader downloadTask;
    private AdPresenter splashPresenter = new AdPresenter(this);
    private VisitorPresenter mainPresenter = new VisitorPresenter(this);
    private SwitchPresenter bannerPresenter = new SwitchPresenter(this);
    private WelcomeGuide privacyDialog;
    private Handler handler = new Handler();
    /**
     * Posted with a 2000 ms delay by startSplashFlow and removed when an ad displays or the
     * activity is destroyed, so it fires only if nothing cancels it first.
     */
    private Runnable jumpToHomeRunnable = new Runnable() {
        @Override
        public void run() {
            if (adView != null) {
                adView.hideNativeContainer();
            }
            // 跳转到主页
            navigateToHome();

        }
    };

    @Override
    protected MvpPresenter[] createPresenters() {
        MvpPresenter[] presenters = new MvpPresenter[3];
        presenters[0] = splashPresenter;
        presenters[1] = mainPresenter;
        presenters[2] = bannerPresenter;
        return presenters;
    }

    @Override
    protected int getLayoutId() {
        getWindow().setBackgroundDrawable(null);
        return R.layout.activity_welcome_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        // Switch loading starts before the dialog checks, so it runs on every launch.
        dispatchBannerEvent();
        // Written only in the permission dialog's confirm callback, so until the user confirms,
        // each launch shows the dialog again.
        boolean shown = PreferenceUtils.getBoolean("PREF_KEY_PERMISSION_DIALOG_SHOWN", false);
        // 登录过滤掉展示协议
        boolean isLogin = new UserInfoManager().isLoggedIn();
        // A guide is created only on first launch for logged-out users; while it exists,
        // startSplashFlow does nothing.
        if (!shown && !isLogin) {
            privacyDialog = new WelcomeGuide(this);
            privacyDialog.init();
        }
        // Storage already granted: tab data can be prepared without waiting for a permission
        // result.
        if (!shown && CommonUtils.hasStoragePermission(this)) {
            prepareHomeTabs();
        }

        // Example: on a later launch shown is true, no dialog appears, so tabs are prepared and
        // the splash flow starts at once; on first launch the splash flow starts from the dialog's
        // confirm button instead.
        if (!showPermissionDialog(shown)) {
            prepareHomeTabs();
            startSplashFlow();
        }
    }

    private void prepareHomeTabs() {
        // Skips the presenter call only when both keys are non-empty; onRequestPermissionsResult
        // runs this again after a storage request.
        String searchKey = PreferenceUtils.getString("home_search_key");
        String freeKey = PreferenceUtils.getString("home_free_key");
        if ((TextUtils.isEmpty(searchKey) || TextUtils.isEmpty(freeKey)) && mainPresenter != null) {
            mainPresenter.activate(0);
        }
    }

    private boolean showPermissionDialog(boolean shown) {
        if (!shown) {
            // Permissions are requested only when CommonUtils says so, then the splash flow starts
            // and the flag is saved; back in the dialog routes to this activity's onBackPressed.
            new PermissionDescDialog(this, view -> {
                if (CommonUtils.shouldRequestPermission(this)) {
                    CommonUtils.requestPhoneState(this);
                    CommonUtils.requestLocation(this);
                    CommonUtils.requestStorage(this);
                }
                startSplashFlow();
                PreferenceUtils.putBoolean("PREF_KEY_PERMISSION_DIALOG_SHOWN", true);
            }, this::onBackPressed);
            return true;
        }
        return false;
    }

    private void recordColdStart() {
        // A zero or negative timer result is stored as 0.
        long duration = TimerUtils.stopTimer("cold_start");
        TimerUtils.elapsedMillis = duration > 0 ? duration : 0;
    }

    private void showAdIfNeeded() {
        //开屏广告，查看设置的相关属性
        String imgUrl = PreferenceUtils.getString("ad_imgurl");
        String videoUrl = PreferenceUtils.getString("ad_videourl");
        // A null parse result leaves isOpen false, so the cached ad path is used.
        SwitchItemBean beans = JsonUtils.parseObject(PreferenceUtils.getString("key_dordevelSwitchData"), SwitchItemBean.class);
        boolean isOpen = false;
        if (null != beans) {
            isOpen = beans.getOpenStatus();
        }

        // The live ad takes priority and returns before any cached values are read or reset.
        if (isOpen && CommonUtils.isNetworkConnected(this)) {
            AdInfo info = new AdInfo();
            info.setAdType("1");
            adView = new AdViewManager(this, info);
            adView.setAdDisplayListener(this);
            return;
        }

        // Nothing cached: no ad is built and the timer opens home.
        if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(videoUrl)) {
            return;
        }

        // With the defaults of 1 for both bounds the window is empty, since 1 < now < 1 cannot
        // hold, so a missing window falls into the reset branch below.
        long validStart = PreferenceUtils.getLong("ad_validStartData", 1L);
        long validEnd = PreferenceUtils.getLong("ad_validEndData", 1L);
        int showTime = PreferenceUtils.getInt("ad_showTime", 3);
        String linkUrl = PreferenceUtils.getString("ad_linkUrl");
        String nativeUrl = PreferenceUtils.getString("ad_nativelinkUrl");
        String extlinkurl = PreferenceUtils.getString("ad_extlinkurl");
        long nowTime = System.currentTimeMillis();

        // Both bounds are strict: a start equal to now is not yet valid.
        if (validStart < nowTime && validEnd > nowTime) {
            //在有效期内，当前时间大于有效开始时间且小于有效结束时间
            AdInfo info = new AdInfo();
            if (!TextUtils.isEmpty(imgUrl)) {
                info.setImgUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                info.setVideoUrl(videoUrl);
            }
            if (!TextUtils.isEmpty(linkUrl)) {
                info.setLinkUrl(linkUrl);
            }
            if (!TextUtils.isEmpty(extlinkurl)) {
                info.setExtLinkUrl(extlinkurl);
            }
            if (!TextUtils.isEmpty(nativeUrl)) {
                info.setNativeUrl(nativeUrl);
            }
            //有效期
            info.setValidStartData(validStart);
            info.setValidEndData(validEnd);
            info.setShowTime(showTime);
            downloadAndShowAd(WelcomeActivity.this, info);
        } else if (nowTime > validEnd) {
            PreferenceUtils.putString("ad_imgurl", "");
            PreferenceUtils.putInt("ad_showTime", 3);
            PreferenceUtils.putLong("ad_validEndData", 1L);
            PreferenceUtils.putLong("ad_validStartData", 1L);
            PreferenceUtils.putString("ad_videourl", "");
            PreferenceUtils.putString("ad_linkUrl", "");
            PreferenceUtils.putString("ad_nativelinkUrl", "");
            PreferenceUtils.putString("ad_extlinkurl", "");
        }
    }

    private void finishIfNotRoot() {
        // A launcher MAIN intent reaching an activity that is not the task root means the app is
        // already running, so this instance finishes and drops any queued handler work.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cold start timing is stopped last, after the root check and the status bar and deep link
        // setup.
        finishIfNotRoot();
        disableStatusBar();
        disableDeepLink();
        recordColdStart();
    }

    private void dispatchSplashEvent() {
        if (splashPresenter != null) {
            splashPresenter.loadAd();
        }
    }

    private void dispatchBannerEvent() {
        if (bannerPresenter != null) {
            bannerPresenter.loadSwitches();
        }
    }

    /**
     * Reuses the launching intent and only retargets its class, so its action, data and extras
     * reach HomeActivity.
     */
    public void navigateToHome() {
        Intent intent = getIntent();
        intent.setClass(this, HomeActivity.class);
        openActivityWithAnim(intent, true, BaseFragmentActivity.AnimType.ANIM_LEFT_TO_RIGHT);
    }

    @Override
    public void setFlag(String tag, boolean active) {
        // Every tag is logged; both known actions reset the status through
        // CheckUtils.defaultStatus.
        CheckUtils.checkAlt("action：" + tag);
        switch (tag) {
            case "ACTION_USER_ACTIVE":
                CheckUtils.defaultStatus();
                break;
            case "ACTION_GET_AD":
                CheckUtils.defaultStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(String tag, Object result) {
        switch (tag) {
            case "ACTION_USER_ACTIVE":
                Handler handler = new Handler();
                // After 500 ms: report the conversion, check the channel, dismiss the dialog; all
                // in one try block, so an exception skips the remaining steps and is only printed.
                handler.postDelayed(() -> {
                    try {
                        new ConversionTracker().reportConversion();
                        ChannelChecker.checkChannel();
                        dismissDialog2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 500);
                break;
            case "ACTION_GET_AD":
                /*曝光统计*/
                AnalyticsHelper.trackExpose(this, "IF_ADVERTISE_SHOW_NUM_EXPOSE", new HashMap<>());
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String tag, int errCode, String errMsg) {
        switch (tag) {
            case "ACTION_USER_ACTIVE":
                CheckUtils.defaultStatus();
                Handler handler = new Handler();
                // For a user activation message, the status is reset at once and only the dialog
                // dismissal waits 500 ms.
                handler.postDelayed(() -> {
                    try {
                        dismissDialog2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 500);
                break;
            case "ACTION_GET_AD":
                CheckUtils.defaultStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String tag) {
        switch (tag) {
            case "ACTION_USER_ACTIVE":
                dismissDialog2();
                break;
            case "ACTION_GET_AD":
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // exitConfirm() decides: false shows the exit hint toast and keeps the activity, true uses
        // the normal back handling.
        if (!exitConfirm()) {
            ToastUtils2.showToast(AppContextHolder.appContext.getString(R.string.one_more_exit_program),false);
        } else
            super.onBackPressed();
    }

    @Override
    public void onAdDisplayed() {
        // Cancels the home timer so a displayed ad is not cut short at two seconds.
        handler.removeCallbacks(jumpToHomeRunnable);
        AnalyticsHelper.trackExpose(this, "IF_ADVERTISE_SHOW_SUCCESS_NUM_EXPOSE", new HashMap<>());
    }

    private void downloadAndShowAd(final Activity context, final AdInfo info) {
        // Video is chosen over image when both are set; the download flag plus a file check decide
        // between showing and downloading, and a set flag with a missing file clears the flag so
        // the next launch downloads again.
        if (!TextUtils.isEmpty(info.getVideoUrl())) {//优先判断视频
            boolean isDownloadvideo = PreferenceUtils.getBoolean("lastDownloadVideoKey", false);
            if (isDownloadvideo) {
                boolean isVideoExit = FileUtils.isFileExists(ScreenUtils.getDownloadDir(), ScreenUtils.getFileName(info.getVideoUrl()));
                if (isVideoExit) {
                    new AdViewManager(context, info);
                    // The home timer is cancelled once the video ad view is built.
                    handler.removeCallbacks(jumpToHomeRunnable);
                } else {
                    PreferenceUtils.putBoolean("lastDownloadVideoKey", false);
                }
            } else {
                //视频尚未下载，先下载
                int begin = info.getVideoUrl().lastIndexOf("/");
                String fileName = info.getVideoUrl().substring(begin + 1, info.getVideoUrl().length());
                downloadTask = new FileDownloader(info.getVideoUrl(), fileName, new ProgressCallback() {
                    @Override
                    public void onProgress(long total, long progress) {
                        ToastUtils2.logMessage("totalSize=" + total + ",currentSize=" + progress);
                        CheckUtils.checkAlt("totalSize=" + total + ",currentSize=" + progress);
                    }

                    @Override
                    public void fail(String errorInfo) {
                        ToastUtils2.logMessage("fail");
                        CheckUtils.checkAlt("fail");
                        PreferenceUtils.putBoolean("lastDownloadVideoKey", false);
                    }

                    @Override
                    public void success(Object o) {
                        ToastUtils2.logMessage("success");
                        CheckUtils.checkAlt("success");
                        // Success only records the flag; the file is shown on a later launch,
                        // while this launch still ends through the timer.
                        PreferenceUtils.putBoolean("lastDownloadVideoKey", true);
                    }
                });
                downloadTask.startDownload();
            }
        } else if (!TextUtils.isEmpty(info.getImgUrl())) {//显示图片
            boolean isDownloadImg = PreferenceUtils.getBoolean("lastDownloadVideoKey", false);
            if (isDownloadImg) {
                boolean isExit = FileUtils.isFileExists(ScreenUtils.getDownloadDir(), ScreenUtils.getFileName(info.getImgUrl()));
                if (isExit) {
                    AdViewManager adView = new AdViewManager(context, info);
                    adView.setAdDisplayListener(this);
                } else {
                    PreferenceUtils.putBoolean("lastDownloadVideoKey", false);
                }
            } else {
                // Names the file with ScreenUtils.getFileName, the same call the existence check
                // above uses.
                String fileName = ScreenUtils.getFileName(info.getImgUrl());
                CheckUtils.checkAlt("img not exist,fileName :" + fileName);
                downloadTask = new FileDownloader(info.getImgUrl(), fileName, new ProgressCallback() {
                    @Override
                    public void onProgress(long total, long progress) {
                        ToastUtils2.logMessage("totalSize=" + total + ",currentSize=" + progress);
                        CheckUtils.checkAlt("totalSize=" + total + ",currentSize=" + progress);
                    }

                    @Override
                    public void fail(String errorInfo) {
                        CheckUtils.checkAlt("fail");
                        PreferenceUtils.putBoolean("lastDownloadVideoKey", false);
                    }

                    @Override
                    public void success(Object o) {
                        PreferenceUtils.putBoolean("lastDownloadVideoKey", true);
                        CheckUtils.checkAlt("success");
                    }
                });
                downloadTask.startDownload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending jump and cancels any download so neither runs after destroy, then
        // releases the guide.
        handler.removeCallbacks(jumpToHomeRunnable);
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        if (privacyDialog != null) {
            privacyDialog.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for the storage permission, granted or not, reruns prepareHomeTabs; other
        // permissions are ignored.
        for (String permission : permissions) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                prepareHomeTabs();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the ad view; the status bar is then made transparent, without dark
        // font and without system-window padding, on every resume.
        if (adView != null) {
            adView.onResume();
        }

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.dispose();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (adView != null) {
            adView.enableForceGoMain();
        }
    }

    private void startSplashFlow() {
        // Does nothing while a guide exists, so on a logged-out first launch neither the timer nor
        // ad loading starts here; otherwise the timer is posted before ad loading so an ad that
        // displays can cancel it.
        if (null == privacyDialog) {
            //开始计时
            handler.postDelayed(jumpToHomeRunnable, 2000);
            //没有展示隐私协议时才启动开屏页
            dispatchSplashEvent();
            showAdIfNeeded();
        }
    }
}
