/*
 * Sends a POST with no parameters to the isNewPay path, using the shared API base URL and headers.
 * The response goes to the given ResultObserver under ACTION_POST_IS_FIRST_RECHARGE, the same tag
 * IsFirstRechargePresenter uses toward its view.
 */
package com.tortemex.fread.user.request;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpClientHolder;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import net.core.http.request.RequestBuilder;
import d.c.a.observer.ResultObserver;

public class PostIsFirstRechargeRequest extends HttpClientHolder {

    public PostIsFirstRechargeRequest() {
    }

    public void execute(LifecycleProvider lifycleProvider, ResultObserver resultParser) {
        CheckUtils.defaultStatus();
        RequestBuilder builder = new RequestBuilder();
        builder.setAction("ACTION_POST_IS_FIRST_RECHARGE");
        builder.post();
        builder.setBaseUrl(AppGlobals.getApiBaseUrl());
        builder.setPath("/api/user/isNewPay");
        builder.setHeaders(HttpHeaderUtils.getHeaders());

        // Each call builds a new client into the inherited field, replacing any earlier one, and
        // then executes it.
        client = builder.build();
        client.execute(resultParser);
    }
}
