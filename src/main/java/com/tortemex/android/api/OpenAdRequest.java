/*
 * Sends a parameterless POST to the open ad endpoint, bound to the caller's lifecycle, and passes
 * the result to the given observer. The built client replaces the inherited client field.
 * AdPresenter uses this request to fetch the ad settings it caches.
 */
package com.tortemex.android.api;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import d.c.a.observer.ResultObserver;
import net.core.http.request.RequestBuilder;

/**
 * 获取OPEN 广告接口
 */

public class OpenAdRequest extends HttpClientHolder {
    public void request(LifecycleProvider lifecycle, ResultObserver resultParser) {
        CheckUtils.defaultStatus();
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.tag("ACTION_GET_AD");
        requestBuilder.post();
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        String urlGetAd = "/api/openAd";
        requestBuilder.url(urlGetAd);
        requestBuilder.lifecycle(lifecycle);
        requestBuilder.headers(HttpHeaderUtils.getHeaders());
        client = requestBuilder.build();
        client.execute(resultParser);
    }
}
