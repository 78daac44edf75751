/*
 * Sends a POST to the msgAuthCode path with the stored phone number and the app version string as
 * parameters. The request is bound to the caller's lifecycle provider and carries the shared HTTP
 * headers. Its response goes to the given ResultObserver under the ACTION_GET_AUTH_CODE action.
 */
package com.tortemex.fread.auth;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import net.core.http.request.RequestBuilder;
import d.c.a.observer.ResultObserver;

import java.util.TreeMap;

public class AuthCodeRequest extends HttpClientHolder {
    private String phoneNumber;

    public AuthCodeRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void requestAuthCode(LifecycleProvider lifYcleProvider, ResultObserver resultParser) {
        CheckUtils.defaultStatus();

        // TreeMap keeps the parameters sorted by key, so phoneNum comes before v.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("phoneNum", phoneNumber);
        params.put("v", AppGlobals.getAppVersionString());

        RequestBuilder builder = new RequestBuilder();
        builder.setAction("ACTION_GET_AUTH_CODE");
        builder.post();
        builder.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder.setPath("/api/fread/user/msgAuthCode");
        builder.setParams(params);
        builder.bindLifecycle(lifYcleProvider);
        builder.setHeaders(HttpHeaderUtils.getHeaders());

        // Each call builds a new client and stores it in the inherited client field, replacing any
        // earlier one, before executing it.
        client = builder.build();
        client.execute(resultParser);
    }
}
