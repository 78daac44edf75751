/*
 * Drives one ad load: it checks SDK state and ids, asks an AdRequester for the response, picks the
 * group whose ad id matches posId, then tries its items in order through displayers made by
 * createDisplayer. Each displayer reports back here: onStart marks success, onSuccess means move
 * to the next item, and onFailure ends the load. The timeout timer and every failure path call
 * release, which resets the displayer and detaches the requester; success only cancels the timer.
 */
package com.dordevel.ffadsdk.adcore;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.ffadsdk.FFAdSdk;
import com.dordevel.ffadsdk.callback.AdCallback;
import com.dordevel.ffadsdk.callback.AdResultListener;
import com.dordevel.ffadsdk.model.AdGroup;
import com.dordevel.ffadsdk.model.AdItem;
import com.dordevel.ffadsdk.model.AdResponse;
import com.dordevel.ffadsdk.config.url.Urls;
import com.dordevel.ffadsdk.network.http.AdUtil;
import com.dordevel.ffadsdk.network.http.CountDownTimer;
import com.dordevel.ffadsdk.network.http.HttpRequests;
import com.dordevel.ffadsdk.network.http.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 该类主要负责广告加载
 */
public abstract class AdLoader {
    protected Context context;
    protected String adType;
    protected AdDisplayer displayer;
    protected int index;
    protected CountDownTimer timeoutTimer;
    protected AdRequester requester;
    protected String appId;
    protected String posId;
    /**
     * Seconds; zero disables the load timeout.
     */
    public int timeout = 0;
    protected long startTime;
    protected long loadDuration;
    private long requestStartTime;
    private AdGroup selectedAd;

    /**
     * The cache is used only when requested and adId is non-null; otherwise every request goes to
     * the network.
     */
    public AdLoader(Context context, String adType, Boolean useCache, String adId) {
        this.context = context;
        this.adType = adType;
        if (useCache && adId != null) {
            this.requester = new AdRequester(context, true, adId);
        } else {
            this.requester = new AdRequester(context);
        }
    }

    private void cancelTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    private void onAdSuccess() {
        cancelTimer();
        Logger.logInfo("\u5e7f\u544a\u54cd\u5e94\u6210\u529f" + (System.currentTimeMillis() - requestStartTime) + "--" + index);
        reportResult(true);
    }

    private void onDataReady() {
        Logger.logInfo("\u6570\u636e\u5904\u7406\u5b8c\u6bd5");
        index = 0;
        showAd(index);
    }

    private void startTimeout() {
        int timeout = this.timeout;
        if (timeout != 0) {
            // Scaled to milliseconds, so timeout 5 fires after 5000 ms. On firing it releases
            // first, so late network or displayer callbacks stop reaching this loader, then fails
            // with 100014.
            CountDownTimer timer = new CountDownTimer(timeout * 1000, timeout * 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    release();
                    onFail(new AdError(100014));
                }
            };
            timer.start();
            timeoutTimer = timer;
        }
    }

    protected ArrayList<AdItem> getAds() {
        return selectedAd.getItems();
    }

    /**
     * With two items, a failure at index 0 shows index 1, and a failure at index 1, the last, ends
     * the load with the given error.
     */
    private void switchToNextAd(AdError error) {
        displayer.reset();
        if (index == getAds().size() - 1) {
            onFail(error);
        } else {
            Logger.logInfo("\u5207\u6362\u4e0b\u4e00\u4e2a\u5e7f\u544a" + index);
            index++;
            showAd(index);
        }
    }

    private void reportError(AdError error) {
        if (error.getCode() == 10006) {
            error.getHttpCode();
        }
        AdUtil.reportError(context, appId, posId, error.getCode(), error.getExtra(), error.getPosition() + "");
    }

    /**
     * Throws only when the SDK is not initialized; empty ids fail with 10002 before any timer
     * starts.
     */
    public void load(String appId, String posId) throws Exception {
        requestStartTime = System.currentTimeMillis();
        Logger.logInfo("\u5f00\u59cb\u8c03\u7528");
        if (!FFAdSdk.initialized) {
            throw new Exception("\u8bf7\u5728 Application onCreate() \u6267\u884cFFAdInitConfig init~\u65b9\u6cd5");
        } else if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            onFail(new AdError(10002));
        } else if (FFAdSdk.packageAllowed) {
            onFail(new AdError(0));
        } else {
            this.appId = appId;
            this.posId = posId;
            startTime = System.currentTimeMillis();
            startTimeout();
            requester.requestAd(appId, posId, new AdResultListener() {
                @Override
                public void onAdLoaded(AdResponse response) {
                    recordDuration(true);
                    // A response for another app id, no group for posId, a style mismatch or an
                    // empty item list all fail with 10005.
                    if (appId.equals(response.getAppId())) {
                        boolean isVerified = false;
                        ArrayList<AdGroup> lists = response.getGroups();
                        //开始验证广告是否符合条件，只检查第一个广告位ID相同的广告
                        for (int i = 0; i < lists.size(); i++) {
                            AdGroup adGroup = lists.get(i);
                            if (adGroup.getAdId().equals(posId)) {
                                if (adType == "INFORMATION_FLOW") {
                                    if ("INFORMATION_FLOW".equals(adGroup.getStyleType()) || "INFO_FLOW".equals(adGroup.getStyleType())) {
                                        selectedAd = adGroup;
                                        isVerified = true;
                                    }
                                } else {
                                    if (adType.equals(adGroup.getStyleType())) {
                                        selectedAd = adGroup;
                                        isVerified = true;
                                    }
                                }
                                // Only the first group with this ad id is checked; later groups
                                // with the same id are ignored, even when the first fails the
                                // style check.
                                break;
                            }
                        }

                        if (isVerified && !selectedAd.getItems().isEmpty()) {
                            onDataReady();
                        } else {
                            onFail(new AdError(10005));
                        }
                    } else {
                        onFail(new AdError(10005));
                    }
                }

                @Override
                public void onAdFailed(AdError error) {
                    onFail(error);
                    recordDuration(false);
                }
            });
        }
    }

    private void recordDuration(Boolean result) {
        // Counted from startTime set in load; the result argument does not change it.
        loadDuration = System.currentTimeMillis() - startTime;
        Logger.logInfo("\u6570\u636e\u8bf7\u6c42\u8017\u65f6" + loadDuration);
    }

    private void showAd(int idx) {
        // idx must be a valid index into the selected items. load() selects only a group that has
        // items, so the first call from onDataReady finds one.
        AdItem ad = getAds().get(idx);
        displayer = createDisplayer(ad);
        if (displayer != null) {
            Logger.logInfo("\u8c03\u7528\u5f53\u524d\u5e7f\u544a" + displayer.getClass().getName() + "  " + idx);
            //标记后面是否还有可切换的广告
            displayer.setSuccess(idx < getAds().size() - 1);
            displayer.setListener(new AdCallback() {
                @Override
                public void onStart() {
                    onAdSuccess();
                }

                @Override
                public void onFailure(AdError error) {
                    onFail(error);
                }

                @Override
                public void onSuccess(AdError error) {
                    switchToNextAd(error);
                }
            });
            displayer.start();
        } else {
            Logger.logInfo("\u5e7f\u544a\u5668\u4e0d\u5b58\u5728");
            onFail(new AdError(10011));
        }
    }

    /**
     * 创建展示器，返回 null 时加载失败
     */
    protected abstract AdDisplayer createDisplayer(AdItem ad);

    /**
     * Every failure is reported as an error, but only one with retry count zero is also reported
     * as a failed result; release follows in both cases.
     */
    protected void onFail(AdError error) {
        cancelTimer();
        reportError(error);
        if (error.getRetryCount() == 0) {
            reportResult(false);
        }
        release();
    }

    /**
     * 释放所有资源
     */
    protected void release() {
        cancelTimer();
        if (displayer != null) {
            displayer.reset();
            displayer = null;
        }
        if (requester != null) {
            // The requester is nulled here, so this loader cannot run load again after release.
            requester.release();
            requester = null;
        }
    }

    private void reportResult(Boolean result) {
        // Counted from the start of load. idx is the item being tried, so a success at the second
        // item reports 1.
        long duration = System.currentTimeMillis() - requestStartTime;
        int succ = result ? 1 : 0;
        Map<String, Object> param = new HashMap<>();
        param.put("adid", posId);//广告位ID
        param.put("cid", "FF");//渠道ID
        param.put("ctype", succ);//成功：1 ，失败 ：0
        param.put("ctime", duration);//响应时间(单位 毫秒ms)
        param.put("idx", index);//当前尝试加载的广告位序号
        HttpRequests.sendGetWithParams(context, Urls.callUrl(), param, null);
    }
}
