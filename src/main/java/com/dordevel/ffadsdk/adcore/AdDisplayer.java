/*
 * Base for showing one ad item from a loaded group and reporting what happens to it. The
 * subclass's ad code drives it in order: start first, then onSuccess when the ad shows, or
 * notifyFailure or notifyResult when it fails, with onAdClicked and sendExposure for user events.
 * These calls send tracking URLs and load-time stats and pass the outcome to the AdCallback the
 * loader set. reset detaches that callback and stops the exposure timer when the loader moves on.
 */
package com.dordevel.ffadsdk.adcore;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.ffadsdk.callback.AdCallback;
import com.dordevel.ffadsdk.model.AdItem;
import com.dordevel.ffadsdk.config.url.Urls;
import com.dordevel.ffadsdk.network.http.AdUtil;
import com.dordevel.ffadsdk.network.http.CountDownTimer;
import com.dordevel.ffadsdk.network.http.HttpRequests;
import com.dordevel.ffadsdk.network.http.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class AdDisplayer {

    protected Context context;
    protected int index = 0;
    protected String adId;
    protected String adsData = "";
    protected boolean finished = false;
    /**
     * The loader sets this to whether later items remain in the group; true makes a completed
     * failure ask the loader to switch ads, and also enables the exposure timer.
     */
    protected boolean success = false;
    /**
     * Shared by onSuccess and completed notifyResult, so load time and outcome are reported only
     * once between them.
     */
    protected boolean notified = false;
    private Boolean exposureExpired;
    private Boolean exposureSent = false;
    /**
     * Keeps reportExposure to at most one event, whichever path calls it first.
     */
    private Boolean reported = false;
    private CountDownTimer exposureTimer;
    private AdCallback listener;
    protected AdItem source;
    /**
     * Used directly as the exposure timer's length and tick interval, with none of the
     * seconds-to-milliseconds scaling the loader applies to its own timeout.
     */
    private int exposureDelay;
    /**
     * Set by start; load times are measured from it, so start must run before any outcome is
     * reported.
     */
    private long startTime;
    protected String adType;

    public AdDisplayer(Context context, int idx, String adProvider, String adId, AdItem data) {
        this.context = context;
        index = idx;
        this.adId = adId;
        adsData = "";
        source = data;
        finished = false;
        exposureDelay = data.getTimeout();
        // Only items of ad type 1 get an adType, and reportLoadTime sends nothing while it is
        // null.
        if (data.getAdType() == 1) {
            adType = data.getSdkInfo().getSdkName();
        }
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    /**
     * The loader's onStart cancels its load timeout and reports overall success.
     */
    protected void onSuccess() {
        if (!notified) {
            reportExposure(true);
            reportLoadTime(true, (System.currentTimeMillis() - startTime));
            if (listener != null) {
                listener.onStart();
            }
            notified = true;
        }
    }

    protected void onStart() {}

    protected void onAdClicked() {
        sendClickUrls();
    }

    private void cancelTimer() {
        if (exposureTimer != null) {
            exposureTimer.cancel();
            exposureTimer = null;
        }
    }

    /**
     * When adsData is non-empty, each click URL gets "&crtivmd5=" plus the MD5 of adsData, which
     * assumes the URL already has a query string: "u?a=1" becomes "u?a=1&crtivmd5=" followed by
     * the hash.
     */
    private void sendClickUrls() {
        ArrayList<String> logs = source.getClickUrls();
        if (!TextUtils.isEmpty(adsData)) {
            ArrayList<String> tmp = new ArrayList<String>();
            for (int i = 0; i < logs.size(); i++) {
                tmp.add(logs.get(i) + "&crtivmd5=" + AdUtil.md5(adsData));
            }
            logs = tmp;
        }
        HttpRequests.sendLogs(context, logs);
    }

    private void sendExposureUrls() {
        // Impression URLs go out once per displayer, however often sendExposure is called.
        if (!exposureSent) {
            exposureSent = true;
            ArrayList<String> logs = source.getImpressionUrls();
            if (!TextUtils.isEmpty(adsData)) {
                ArrayList<String> tmp = new ArrayList<String>();
                for (int i = 0; i < logs.size(); i++) {
                    tmp.add(logs.get(i) + "&crtivmd5=" + AdUtil.md5(adsData));
                }
                logs = tmp;
            }
            HttpRequests.sendLogs(context, logs);
        }
    }

    /**
     * After this, callbacks from this displayer no longer reach the loader.
     */
    protected void reset() {
        adsData = "";
        cancelTimer();
        listener = null;
        finished = true;
    }

    protected void sendExposure() {
        Logger.logWarn("\u53d1\u9001\u66dd\u5149");
        sendExposureUrls();
    }

    protected void notifyFailure(AdError error) {
        notifyResult(true, error);
    }

    /**
     * With complete true, the listener's onSuccess means "try the next item" and onFailure ends
     * the load; with three items, idx 0 and 1 move on, and idx 2 fails the load.
     */
    protected void notifyResult(Boolean complete, AdError error) {
        if (complete) {
            if (!notified) {
                reportLoadTime(false, (System.currentTimeMillis() - startTime));
                reportExposure(false);
                if (success) {
                    if (listener != null) {
                        listener.onSuccess(error);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(error);
                    }
                }
                notified = true;
            }
        } else {
            //标记后加载器不上报失败结果
            error.setRetryCount(1);
            if (listener != null) {
                listener.onFailure(error);
            }
        }
    }

    /**
     * Sends event "10" on success or "21" on failure with the item index; nothing is sent when the
     * request URL is empty.
     */
    private void reportExposure(boolean result) {
        if (source != null && !reported) {
            String url = source.getRequestUrl();
            if (!TextUtils.isEmpty(url)) {
                reported = true;
                if (result) {
                    AdUtil.reportEvent(context, url, "10", index + "");
                } else {
                    AdUtil.reportEvent(context, url, "21", index + "");
                }
            }
        }
    }

    private void startExposureTimer() {
        // Runs only while later items remain; when it fires it reports a successful exposure,
        // unless one was already reported.
        if (success) {
            CountDownTimer timer = new CountDownTimer(exposureDelay, exposureDelay) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    exposureExpired = true;
                    cancelTimer();
                    reportExposure(true);
                }
            };
            timer.start();
            exposureTimer = timer;
        }
    }

    protected void setSuccess(Boolean result) {
        success = result;
    }

    protected void start() {
        startTime = System.currentTimeMillis();
        startExposureTimer();
        onStart();
    }

    protected void reportLoadTime(Boolean result, long loadTime) {
        Logger.logWarn("\u5e7f\u544a\u54cd\u5e94\u8017\u65f6" + loadTime + " \u7ed3\u679c\uff1a" + result);
        int succ = result ? 1 : 0;
        if (adType != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("adid", adId);//adId
            param.put("cid", adType);//channel id
            param.put("ctype", succ);//ctype 1成功，0失败
            param.put("ads", adsData);//广告的展现数据
            param.put("ctime", loadTime);//cost time,ms
            param.put("idx", index);//第几个
            HttpRequests.sendGetWithParams(context, Urls.callUrl(), param, null);
        }
    }

}
