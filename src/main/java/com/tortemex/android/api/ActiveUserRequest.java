/*
 * Builds and sends a POST to the user activation endpoint on the API base URL, carrying a session,
 * username, password and an int type fixed at construction. The parameters go in a TreeMap, so
 * they are held in key order. The built client is stored in the inherited client field, and the
 * outcome goes to the caller's ResultObserver, bound to the given lifecycle.
 */
package com.tortemex.android.api;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import d.c.a.observer.ResultObserver;
import net.core.http.request.RequestBuilder;

import java.util.TreeMap;

/**
 * 向服务器申请激活
 */

public class ActiveUserRequest extends HttpClientHolder {
    /**
     * Set once by the constructor; request() only reads them, so every call on one instance sends
     * the same values.
     */
    private String session;
    private String username;
    private String password;
    private int type;

    public ActiveUserRequest(String session, String username, String password, int type){
        this.session = session;
        this.username = username;
        this.password = password;
        this.type = type;
    }
    public void request(LifecycleProvider lifecycle, ResultObserver resultParser) {
        CheckUtils.defaultStatus();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("session", session);
        params.put("username", username);
        // The password travels under the key userpwd, not password.
        params.put("userpwd", password);
        params.put("", type);
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.tag("ACTION_USER_ACTIVE");
        requestBuilder.post();
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        String getActiveUserUrl = "/api/user/active";
        requestBuilder.url(getActiveUserUrl);
        requestBuilder.params(params);
        requestBuilder.lifecycle(lifecycle);
        requestBuilder.headers(HttpHeaderUtils.getHeaders());
        // Each build replaces the inherited client, so an instance only holds its most recent
        // request.
        client = requestBuilder.build();
        client.execute(resultParser);
    }
}
