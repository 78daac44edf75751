/*
 * Sends a POST request with no parameters to the coin-for-VIP info endpoint, with the shared
 * headers and the owner's lifecycle. The built client is kept in the inherited field and the
 * caller's observer subscribes to the result.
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
 * 代币兑换信息请求
 */
public class ExchangeInfoRequest extends HttpClientHolder {

    @Override
    public void execute(LifecycleProvider owner, ResultObserver observer) {
        // 检查当前状态
        CheckUtils.defaultStatus();
        // The action string labels this request, separate from the path it is sent to.
        RequestBuilder builder0 = new RequestBuilder();
        builder0.setAction("ACTION_POST_EXCHANGE_INFO");
        builder0.post();
        builder0.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder0.setPath("/api/user/getCoinBuyVipInfo");
        builder0.bindLifecycle(owner);
        builder0.setHeaders(HttpHeaderUtils.getHeaders());
        // The inherited client field keeps the built request after execute returns.
        client = builder0.build();
        client.subscribe(observer);
    }

}
