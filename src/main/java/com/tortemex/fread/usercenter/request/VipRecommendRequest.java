/*
 * Loads the recommendation list for the VIP equity page with a GET request. The book ID string
 * given to the constructor is sent unchanged as bookIds so the server can filter out those books.
 * The built client is kept in the inherited field and the observer subscribes to it.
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
 * 获取Vip权益页推荐列表
 */

public class VipRecommendRequest extends HttpClientHolder {
    // 请求参数
    private String bookIds;

    /**
     * The ID string is stored as given and sent on each execute.
     */
    public VipRecommendRequest(String bookIds) {
        this.bookIds = bookIds;
    }

    @Override
    public void execute(LifecycleProvider owner, ResultObserver observer) {
        CheckUtils.defaultStatus();
        TreeMap<String,Object> params = new TreeMap<String, Object>();
        // 滤重书籍ID
        params.put("bookIds", bookIds);
        RequestBuilder builder0 = new RequestBuilder();
        builder0.setAction("ACTION_GET_VIP_RECOMMEND");
        builder0.get();
        // Parameters are set before the base URL and path; all of them are applied when build is
        // called.
        builder0.setParams(params);
        builder0.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder0.setPath("/api/user/getVipRecommend");
        builder0.bindLifecycle(owner);
        builder0.setHeaders(HttpHeaderUtils.getHeaders());
        client = builder0.build();
        client.subscribe(observer);
    }

}
