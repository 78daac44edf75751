/*
 * An OkHttp request interceptor that rebuilds every outgoing request. It adds a COOKIE header
 * holding "sessionid=" plus the stored "sessionKey" preference, and an X-Client header from
 * HttpHeaderUtils. header() replaces any earlier value of the same name, so existing cookies on
 * the request are overwritten.
 */
package com.tortemex.fread.commonlib.external;

import java.io.IOException;

import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import d.c.a.interceptor.RequestPassInterceptor;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SessionCookieInterceptor extends RequestPassInterceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        builder.header("COOKIE", "sessionid=" + PreferenceUtils.getString("sessionKey"));
        builder.header("X-Client", HttpHeaderUtils.buildClientInfo());
        return chain.proceed(builder.build());
    }
}
