/*
 * Sends a POST for vote information with an empty parameter map and sends the result to the
 * caller's observer. The request is bound to the lifecycle provider passed in, stored in the
 * inherited client field, and then executed.
 */
package com.tortemex.fread.bookview.request;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import d.c.a.observer.ResultObserver;
import net.core.http.request.RequestBuilder;

import java.util.TreeMap;

public class VoteInfoRequest extends HttpClientHolder {

    public VoteInfoRequest(int type){
    }

    public void loadVoteInfo(LifecycleProvider lifecycleProvider, ResultObserver resultObserver) {
        CheckUtils.defaultStatus();
        // No entries are added, so the request carries no parameters.
        TreeMap<String, Object> parameters = new TreeMap<>();

        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.tag("ACTION_GET_VOTE");
        requestBuilder.post();
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        requestBuilder.path("/api/bookstore/voteInfo");

        requestBuilder.params(parameters);
        // Binds the request to the same lifecycle provider that the presenter received.
        requestBuilder.bindLifecycle(lifecycleProvider);
        requestBuilder.headers(HttpHeaderUtils.getHeaders());
        // Storing the request in the inherited field before execute leaves the holder referencing
        // the running client.
        client = requestBuilder.build();

        client.execute(resultObserver);
    }

}
