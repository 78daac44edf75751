/*
 * Lets the host supply the Cookie header value for event pushes.
 */
package com.tortemex.analytics.intercept;

/**
 * 描述： 推送请求时取Cookie
 */
public interface CookieFacade {

    String getRequestCookies();
}
