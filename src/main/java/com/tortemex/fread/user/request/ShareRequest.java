/*
 * Posts shareType and id to the getShareInfo path, bound to the caller's lifecycle provider and
 * sent with the shared headers. The response goes to the given observer under ACTION_SHARE.
 */
package com.tortemex.fread.user.request;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import net.core.http.request.RequestBuilder;
import d.c.a.observer.ResultObserver;

import java.util.TreeMap;

public class ShareRequest extends HttpClientHolder {
    /**
     * These values are fixed at construction, so every execute on one instance sends the same
     * values.
     */
    private int shareType;
    private String id;

    public ShareRequest(int shareType, String id) {
        this.shareType = shareType;
        this.id = id;
    }

    public void execute(LifecycleProvider lifycleProvider, ResultObserver resultParser) {
        CheckUtils.defaultStatus();
        // TreeMap orders the keys, so id comes before shareType. shareType is autoboxed to Integer
        // when put.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("shareType",shareType);
        params.put("id",id);
        RequestBuilder builder = new RequestBuilder();
        builder.setAction("ACTION_SHARE");
        builder.post();
        builder.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder.setPath("/api/user/getShareInfo");
        builder.setParams(params);
        builder.bindLifecycle(lifycleProvider);
        builder.setHeaders(HttpHeaderUtils.getHeaders());

        // Builds a new client per call and stores it in the inherited field before executing.
        client = builder.build();
        client.execute(resultParser);
    }
}
