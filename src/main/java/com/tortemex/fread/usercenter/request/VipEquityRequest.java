/*
 * Loads the VIP equity page data with a GET request that carries no parameters, the shared headers
 * and the owner's lifecycle. The built client is kept in the inherited field and the observer
 * subscribes to it.
 */
package com.tortemex.fread.usercenter.request;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import net.core.http.request.RequestBuilder;
import d.c.a.observer.ResultObserver;

/**
 * Vip权益请求
 */
public class VipEquityRequest extends HttpClientHolder {

    @Override
    public void execute(LifecycleProvider owner, ResultObserver observer) {
        CheckUtils.defaultStatus();
        RequestBuilder builder0 = new RequestBuilder();
        builder0.setAction("ACTION_GET_VIP_EQUITY");
        // Unlike the exchange requests this uses GET, since nothing is submitted.
        builder0.get();
        builder0.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder0.setPath("/api/user/vipEquity");
        builder0.bindLifecycle(owner);
        builder0.setHeaders(HttpHeaderUtils.getHeaders());
        client = builder0.build();
        // Results reach only the observer passed to this call.
        client.subscribe(observer);
    }

}
