/*
 * Fetches the ad response for an app and position and gives it to one AdResultListener, optionally
 * through a per-slot cache. Without the cache, each request posts once and parses the reply. With
 * the cache, it serves the stored body if there is one, or else a network reply, and in both cases
 * posts again to refresh the stored body for later loads. Failures reach the listener as AdError
 * codes, and release detaches the listener so later replies are dropped.
 */
package com.dordevel.ffadsdk.adcore;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.ffadsdk.callback.AdResultListener;
import com.dordevel.ffadsdk.model.AdResponse;
import com.dordevel.ffadsdk.config.url.Urls;
import com.dordevel.ffadsdk.network.http.AdUtil;
import com.dordevel.ffadsdk.network.http.HttpRequests;
import com.dordevel.ffadsdk.network.http.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequester {
    private Context context;
    private AdResultListener listener;
    private Boolean useCache = false;
    private String slotId = "";

    public AdRequester(Context context) {
        this.context = context;
    }

    private String loadCache() {
        return AdUtil.getCache(context, slotId);
    }

    public AdRequester(Context context, Boolean useCache, String slotId) {
        this.context = context;
        this.useCache = useCache;
        this.slotId = slotId;
    }

    protected void requestAd(String appId, String posId, AdResultListener listener) {
        // Stored first because the cached branch parses and calls the listener before requestAd
        // returns.
        this.listener = listener;
        if (useCache) {
            String cache = loadCache();
            // An empty cache causes two posts: one whose reply goes to the listener, and one whose
            // reply is only stored.
            if (TextUtils.isEmpty(cache)) {
                //使用缓存：如果缓存中不存在数据，接口请求广告数据
                requestRemote(appId, posId);
                //并将新数据存入缓存中
                requestAndCache(appId, posId);
            } else {
                //并将缓存数据解析返回
                parseResponse(cache);
                //将新数据存入缓存中
                requestAndCache(appId, posId);
            }
        } else {
            //不使用缓存直接调用请求广告接口
            requestRemote(appId, posId);
        }
    }

    /**
     * 远程请求广告
     */
    private void requestRemote(String appId, String posId) {
        try {
            postRequest(appId, posId, new StringCallback() {
                @Override
                public void onSuccess(String responseString) {
                    try {
                        JSONObject err = new JSONObject(responseString).getJSONObject("err");
                        int code = err.optInt("code");
                        String msg = err.optString("msg");
                        // The server's status is the body's err.code. Anything but 200 fails with
                        // 10006, carrying err.msg and that code as the HTTP code; a body without
                        // err fails with 10005, and a network error with 10003.
                        if (code == 200) {
                            parseResponse(responseString);
                        } else {
                            notifyErrorWithCode(10006, msg, code);
                        }
                    } catch (JSONException e) {
                        notifyError(10005, e.getMessage());
                    }
                }

                @Override
                public void onError(Exception e) {
                    notifyError(10003, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
                }
            });
        } catch (JSONException e) {
            // Reached when postRequest cannot build the request body.
            notifyError(10014, "\u7f51\u7edc\u8bf7\u6c42JSON\u5f02\u5e38");
        }
    }

    /**
     * 解析广告数据
     */
    private void parseResponse(String responseString) {
        try {
            if (listener != null) {
                AdResponse response = new AdResponse(responseString);
                listener.onAdLoaded(response);
            }
        } catch (JSONException e) {
            notifyError(10005, e.getMessage());
        }
    }

    /**
     * 使用缓存：并将新数据交缓存处理器存入缓存中
     */
    private void requestAndCache(String appId, String posId) {
        try {
            postRequest(appId, posId, new StringCallback() {
                @Override
                public void onSuccess(String responseString) {
                    // Only bodies whose err.code is 200 are stored; parse and network errors are
                    // dropped silently and leave the old cache in place.
                    boolean isSucc = false;
                    try {
                        JSONObject err = new JSONObject(responseString).getJSONObject("err");
                        int code = err.optInt("code");
                        if (code == 200) {
                            isSucc = true;
                        }
                    } catch (JSONException ignored) {

                    }
                    if (isSucc) {
                        AdUtil.saveCache(context, slotId, responseString);
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } catch (Exception ignore) {

        }
    }

    /**
     * Posts {"appid": appId, "imps": [{"impnum": ..., "adid": posId}]} through
     * HttpRequests.postDeviceJson, where impnum is read under the key appId_posId.
     */
    private void postRequest(String appId, String posId, StringCallback callback) throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject temp = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            temp.put("impnum", AdUtil.getImpNum(context, appId + "_" + posId));
            temp.put("adid", posId);
            array.put(temp);
            object.put("appid", appId);
            object.put("imps", array);
            HttpRequests.postDeviceJson(context, Urls.adRequestUrl(), callback, object);
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    private void notifyErrorWithCode(int code, String message, int httpCode) {
        // Does nothing once release has cleared the listener.
        if (listener != null) {
            AdError error = new AdError(code, message, httpCode);
            listener.onAdFailed(error);
        }
    }

    private void notifyError(int code, String message) {
        notifyErrorWithCode(code, message, 0);
    }

    public void release() {
        this.listener = null;
    }
}
