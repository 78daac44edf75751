/*
 * Builds and immediately runs a GET for one book's details on the app's API base URL, sending the
 * result to the caller's observer.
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

public class BookDetailRequest extends HttpClientHolder{

    private String bookId;

    public BookDetailRequest(String bookId) {
        this.bookId = bookId;
    }

    public void loadDetail(LifecycleProvider lifecycleProvider, ResultObserver resultObserver) {
        CheckUtils.defaultStatus();
        // A TreeMap keeps parameters sorted by key. The single key here is the lowercase bookid.
        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("bookid", bookId);

        RequestBuilder requestBuilder = new RequestBuilder();
        // The tag matches the action name that BookDetailPresenter uses when it reports results.
        requestBuilder.tag("API_GET_BOOK_DETAIL_DATE");
        requestBuilder.get();
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        requestBuilder.path("/api/books/");

        requestBuilder.params(parameters);
        requestBuilder.headers(HttpHeaderUtils.getHeaders());
        // Headers are fetched from HttpHeaderUtils at call time, and the built request runs at
        // once with the given observer.
        requestBuilder.build().execute(resultObserver);
    }

}
