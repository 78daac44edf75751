/*
 * Builds and runs the bookshelf recommendation request against the API base URL. The request has
 * no parameters, the shared headers and the caller's lifecycle, and its result goes to the
 * observer the presenter supplies.
 */
package com.tortemex.fread.bookshelf.request;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import d.c.a.observer.ResultObserver;
import net.core.http.request.RequestBuilder;

import java.util.TreeMap;

public class RecommendRequest extends HttpClientHolder {

    /**
     * 推荐数据
     */
    public void loadRecommend(LifecycleProvider lifecycle , ResultObserver receiver) {
        CheckUtils.defaultStatus();
        TreeMap<String, Object> params = new TreeMap<>();
        RequestBuilder builder = new RequestBuilder();
        // This action string is the same tag RecommendPresenter uses when it calls the view.
        builder.setAction("ACTION_RECOMMAND");
        builder.withDefaults();
        builder.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder.setPath("/api/bookshelf/recommend");
        builder.setParams(params);
        builder.setLifecycle(lifecycle);
        builder.setHeaders(HttpHeaderUtils.getHeaders());
        // The built client goes into the inherited client field and is replaced on every call.
        client = builder.build();
        client.execute(receiver);
    }



}
