/*
 * Sends one conversion event to a remote upload endpoint, only when the channel id and user id
 * equal fixed values. reportConversion gathers device id, timestamp and IP into a sorted parameter
 * map, adds the common HTTP headers plus a bearer token from buildAuthToken, and subscribes to the
 * built request. Failures are only logged and success is ignored.
 */
package com.tortemex.fread.framework.utils;

import android.util.Log;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.analytics.utils.MD5Utils;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;

import net.core.http.request.RequestBuilder;

import java.util.Map;
import java.util.TreeMap;

/**
 * 上报渠道转化数据
 */
public class ConversionTracker {
    /**
     * The token is the id, "::", then the lowercase MD5 of id + secret + current Unix seconds, so
     * tokens built in different seconds differ.
     */
    private String buildAuthToken() {
        String id = "YOUR_API_ID";
        String dt = System.currentTimeMillis() / 1000 + "";
        String appsecret = "YOUR_API_SECRET";
        String md5str = id + appsecret + dt;
        return id + "::" + MD5Utils.MD5(md5str).toLowerCase();
    }

    public void reportConversion(){
        // Either check failing returns before any request is built or sent.
        if(!"50029_vivo".equals(AppGlobals.getChannelId())){
            return;
        }
        if(!"app".equals(AppGlobals.getUserId())){
            return;
        }
        // TreeMap keeps parameters in key order: apiId, deviceId, dt, encType, eventType, ip, mid,
        // os.
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("apiId", "YOUR_API_ID");
        paramsMap.put("deviceId", ToastUtils2.getDeviceId());
        paramsMap.put("encType", "1");
        paramsMap.put("os", "1");
        paramsMap.put("mid", "102");
        paramsMap.put("dt", ToastUtils2.getTimestamp());
        paramsMap.put("ip", ToastUtils2.getIpAddress());
        paramsMap.put("eventType", "1");
        Map headers = HttpHeaderUtils.getHeaders();
        headers.put("Authorization","Bearer " + buildAuthToken());
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.reset();
        requestBuilder.baseUrl("http://dtp.adnice.com");
        requestBuilder.path("/api/conv/upload");
        requestBuilder.params(paramsMap);
        requestBuilder.headers(headers);
        requestBuilder.build().subscribe(new HttpResultParser<String>() {
            @Override
            public void handleSuccess(String response) {

            }

            @Override
            public void handleFailure(int errorCode, String errorInfo) {
                Log.e("DuoCaiDataService", "onError:" + errorCode+"---"+errorInfo);
            }

            @Override
            public void dispatchCancel() {

            }
        });
    }
}
