/*
 * Issues a request with no parameters to the user space path, bound to the caller's lifecycle and
 * sent with the shared headers. The response goes to the given observer under
 * ACTION_POST_UPDATE_USERINFO, and UserInfoPresenter parses it as a UserInfoBean.
 */
package com.tortemex.fread.user.request;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import net.core.http.request.RequestBuilder;
import d.c.a.observer.ResultObserver;

public class UpdateUserInfoRequest extends HttpClientHolder {

    public UpdateUserInfoRequest() {
    }

    public void execute(LifecycleProvider lifycleProvider, ResultObserver resultParser) {
        CheckUtils.defaultStatus();
        RequestBuilder builder = new RequestBuilder();
        builder.setAction("ACTION_POST_UPDATE_USERINFO");
        // Uses GET with no parameters set, while the other request classes shown use POST.
        builder.get();
        builder.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder.setPath("/api/user/space");
        builder.bindLifecycle(lifycleProvider);
        builder.setHeaders(HttpHeaderUtils.getHeaders());

        // Builds a new client per call and stores it in the inherited field, replacing any earlier
        // one, before executing.
        client = builder.build();
        client.execute(resultParser);
    }
}
