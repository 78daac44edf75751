/*
 * Sends one JSON POST through the client from HttpRequest.client() and reports whether the server
 * accepted it, adding a Cookie header from the optional static hook. The call blocks the caller's
 * thread; FyPushService calls it from its own executor thread.
 */
package com.tortemex.analytics;

import com.google.gson.Gson;
import com.tortemex.analytics.intercept.CookieFacade;

import net.core.http.HttpRequest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述： 以JSON推送事件，走应用的请求层(OkHttp客户端及服务器设置)
 */
public class FyGsonRequest {

    /**
     * Optional hook set by the host; when it is null or returns null, the request carries no
     * Cookie header.
     */
    public static CookieFacade cookieIntercept;

    /**
     * POST body as JSON to url; true when the server answered 2xx.
     */
    public static boolean post(String url, Object body) {
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body)));
        if (cookieIntercept != null && cookieIntercept.getRequestCookies() != null) {
            request.header("Cookie", cookieIntercept.getRequestCookies());
        }
        try (Response response = HttpRequest.client().newCall(request.build()).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            FyLogger.logError("FyEvent-->", "push failed-->" + e.getMessage());
            return false;
        }
    }
}
