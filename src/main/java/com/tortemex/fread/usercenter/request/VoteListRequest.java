/*
 * Fetches one page of the vote ranking with a POST carrying type, page and a fixed page size. Each
 * instance is bound to one type and page, so a caller creates a new request for each page. The
 * built client is kept in the inherited field and the observer subscribes to it.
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
 * 投票排行榜请求
 */

public class VoteListRequest extends HttpClientHolder {
    // 请求参数
    private int type;
    private int page;

    /**
     * Both values are stored unchanged and sent on each execute.
     */
    public VoteListRequest(int type,int page) {
        this.type=type;
        this.page=page;
    }

    @Override
    public void execute(LifecycleProvider owner, ResultObserver observer) {
        CheckUtils.defaultStatus();
        TreeMap<String,Object> params = new TreeMap<String, Object>();
        params.put("type",type);
        params.put("page",page);
        // The page size is always 10, whatever the type or page.
        params.put("pageSize",10);
        RequestBuilder builder0 = new RequestBuilder();
        builder0.setAction("ACTION_GET_VOTE_LIST");
        // Parameters go in a sorted TreeMap, so they are passed to the builder in key order: page,
        // pageSize, type.
        builder0.post();
        builder0.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder0.setPath("/api/books/voteList");
        builder0.setParams(params);
        builder0.bindLifecycle(owner);
        builder0.setHeaders(HttpHeaderUtils.getHeaders());
        client = builder0.build();
        client.subscribe(observer);
    }

}
