/*
 * Builds and runs the album-detail call. The book id goes into a sorted parameter map, and a
 * RequestBuilder sets the action name, defaults, base URL, path, lifecycle binding and common
 * headers. The built client is then stored in the inherited client field and executed with the
 * caller's observer.
 */
package com.tortemex.audiobooklib.audio.request;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import d.c.a.observer.ResultObserver;
import net.core.http.request.RequestBuilder;

import java.util.TreeMap;

/**
 * 支持参数的请求
 */

public class AlbumDetailRequest extends HttpClientHolder {


	private String bookId;


	public AlbumDetailRequest(String bookId) {
		this.bookId = bookId;
	}

	public void load(LifecycleProvider lifecycleProvider, ResultObserver resultObserver) {

		CheckUtils.defaultStatus();
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("bookId", bookId);

		RequestBuilder builder = new RequestBuilder();
		builder.setAction("API_GET_BOOK");
		builder.applyDefaults();
		builder.setBaseUrl(AppGlobals.getApiBaseUrl());
		builder.setPath("/api/audiobook/albumDetail");
		builder.setParams(params);
		builder.bindLifecycle(lifecycleProvider);
		builder.setHeaders(HttpHeaderUtils.getHeaders());
		client = builder.build();
		// Each load builds a new client and replaces the one stored before.
		client.execute(resultObserver);
	}


}
