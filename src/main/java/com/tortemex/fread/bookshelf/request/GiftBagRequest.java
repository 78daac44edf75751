/*
 * Builds and runs the gift bag info request against the API base URL. The request has an empty
 * parameter map, the shared headers and the caller's lifecycle provider, and its result goes to
 * the given observer.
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

public class GiftBagRequest extends HttpClientHolder {


    public void loadGiftBagInfo(LifecycleProvider lifecycle , ResultObserver receiver) {
        CheckUtils.defaultStatus();
        // Left empty. A TreeMap would keep any added keys in sorted order.
        TreeMap<String, Object> params = new TreeMap<>();
        RequestBuilder builder = new RequestBuilder();
        builder.setAction("ACTION_GET_GIFT_BAG_INFO");
        builder.withDefaults();
        builder.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder.setPath("/api/getGiftBagInfo");
        builder.setParams(params);
        builder.setLifecycle(lifecycle);
        builder.setHeaders(HttpHeaderUtils.getHeaders());
        // The built client is stored in the inherited client field, overwritten on each call, and
        // executing it hands the result to receiver.
        client = builder.build();
        client.execute(receiver);
    }



}
