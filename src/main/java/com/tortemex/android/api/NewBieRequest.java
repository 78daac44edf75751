/*
 * Sends a GET to the newbie info endpoint and hands the response to a ResultObserver. Both entry
 * points use the same tag, URL and headers. request() also calls CheckUtils.defaultStatus() and
 * binds the call to a lifecycle, while requestNoLifecycle() does neither.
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
 * 获取新手信息接口
 */

public class NewBieRequest extends HttpClientHolder {
    public void request(LifecycleProvider lifecycle, ResultObserver resultParser) {
        CheckUtils.defaultStatus();
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.tag("API_GET_NEW_BIE");
        requestBuilder.get();
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        String getNewBieUrl = "/api/user/getNewbie";
        requestBuilder.url(getNewBieUrl);
        requestBuilder.lifecycle(lifecycle);
        requestBuilder.headers(HttpHeaderUtils.getHeaders());
        client = requestBuilder.build();
        client.execute(resultParser);
    }

    /**
     * For callers without a LifecycleProvider: no lifecycle binding is set, so the observer can be
     * called after the caller's screen has gone and must cope with that.
     */
    public void requestNoLifecycle(ResultObserver resultParser) {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.tag("API_GET_NEW_BIE");
        requestBuilder.get();
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        String getNewBieUrl = "/api/user/getNewbie";
        requestBuilder.url(getNewBieUrl);
        requestBuilder.headers(HttpHeaderUtils.getHeaders());
        client = requestBuilder.build();
        client.execute(resultParser);
    }
}
