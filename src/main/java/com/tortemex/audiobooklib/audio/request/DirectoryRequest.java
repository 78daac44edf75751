/*
 * Builds and runs the chapter-directory call for a book, following the same steps as the
 * album-detail request but with four parameters. The constructor only stores the values. load puts
 * them in a TreeMap, which keeps the keys sorted, and binds the call to the given lifecycle
 * provider. It then stores the built client in the inherited field and executes it with the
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

public class DirectoryRequest extends HttpClientHolder {


	private String bookId;
	private String chapterNum;
	private String getNum;
	private int isOrder;


	public DirectoryRequest(String bookId, String chapterNum, String getNum, int isOrder) {
		this.bookId = bookId;
	
		this.chapterNum = chapterNum;
		this.getNum = getNum;
		this.isOrder = isOrder;
	}

	public void load(LifecycleProvider lifecycleProvider, ResultObserver resultObserver) {

		CheckUtils.defaultStatus();
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("bookId", bookId);
		params.put("chapterNum", chapterNum);
		params.put("getNum", getNum);
		// isOrder goes in as an integer, while the other three values are strings.
		params.put("isOrder", isOrder);

		RequestBuilder builder = new RequestBuilder();
		builder.setAction("ACTION_POST_AUDIO_DIRECTORY");
		builder.applyDefaults();
		builder.setBaseUrl(AppGlobals.getApiBaseUrl());
		builder.setPath("/api/audiobook/directory");
		builder.setParams(params);
		builder.bindLifecycle(lifecycleProvider);
		builder.setHeaders(HttpHeaderUtils.getHeaders());
		client = builder.build();
		client.execute(resultObserver);
	}


}
