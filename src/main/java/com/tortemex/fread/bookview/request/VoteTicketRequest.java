/*
 * Posts a vote ticket to the bookstore vote endpoint using the book id, vote id and type given at
 * construction. The request is bound to the caller's lifecycle provider and stored in the
 * inherited client field. It then runs with the supplied observer.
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

public class VoteTicketRequest extends HttpClientHolder{

    /**
     * These three fields are set once in the constructor and read only when postTicket builds its
     * parameters.
     */
    private int type;
    private String bookId;
    private String voteId;

    public VoteTicketRequest(String bookId, String voteId,int type){
        this.type = type;
        this.bookId = bookId;
        this.voteId = voteId;
    }

    public void postTicket(LifecycleProvider lifecycleProvider, ResultObserver resultObserver){
        CheckUtils.defaultStatus();
        // The TreeMap orders keys as bookId, type, voteId. The type is stored as an Integer and
        // the ids as strings.
        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("bookId", bookId);
        parameters.put("voteId", voteId);
        parameters.put("type", type);

        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.tag("ACTION_POST_VOTE_TICKET");
        requestBuilder.post();
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        requestBuilder.path("/api/bookstore/vote");

        requestBuilder.params(parameters);
        // Lifecycle binding comes before build, so the bound client is the one stored and
        // executed.
        requestBuilder.bindLifecycle(lifecycleProvider);
        requestBuilder.headers(HttpHeaderUtils.getHeaders());
        client = requestBuilder.build();

        client.execute(resultObserver);
    }

}
