/*
 * Sends a POST that spends coins on one VIP exchange option, identified by the config ID given to
 * the constructor. execute builds the parameters, the request and the headers, keeps the client in
 * the inherited field, and subscribes the observer.
 */
package com.tortemex.fread.usercenter.request;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import net.core.http.request.RequestBuilder;
import d.c.a.observer.ResultObserver;

import java.util.TreeMap;

/**
 * 代币兑换VIP
 */
public class ExchangeVipRequest extends HttpClientHolder {
    // 兑换配置ID
    private int configId;


    /**
     * The ID is fixed for this instance and sent on each execute call.
     */
    public ExchangeVipRequest(int configId) {
        this.configId = configId;
    }


    @Override
    public void execute(LifecycleProvider owner, ResultObserver observer) {
        // 检查当前状态
        CheckUtils.defaultStatus();
        // 填充请求参数
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        // 填充兑换配置的ID
        params.put("configId", configId);
        RequestBuilder builder0 = new RequestBuilder();
        builder0.setAction("ACTION_POST_EXCHANGE_VIP");
        builder0.post();
        builder0.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder0.setPath("/api/user/coinBuyVip");
        // Parameters go to the builder before build, so they are part of the request.
        builder0.setParams(params);
        builder0.bindLifecycle(owner);
        builder0.setHeaders(HttpHeaderUtils.getHeaders());
        client = builder0.build();
        client.subscribe(observer);
    }

}
