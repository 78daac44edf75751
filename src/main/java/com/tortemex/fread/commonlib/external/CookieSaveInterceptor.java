/*
 * An OkHttp response interceptor that lets the request proceed, then inspects the response's
 * Set-Cookie header. It saves the sessionid value into preferences as "sessionKey" and sets
 * "keyLogout" to false. SessionCookieInterceptor sends that stored value back on later requests,
 * and the response itself is returned unchanged.
 */
package com.tortemex.fread.commonlib.external;

import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.io.IOException;

import d.c.a.interceptor.ResponsePassInterceptor;
import okhttp3.Interceptor;
import okhttp3.Response;

public class CookieSaveInterceptor extends ResponsePassInterceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // OkHttp's header(name) yields a single value, the last one when several Set-Cookie
        // headers arrive.
        String cookie = response.header("Set-Cookie");
        // "sessionid=" alone is 10 characters, so only longer values are examined.
        if (cookie != null && cookie.length() > 10) {
            try {
                if (cookie.contains("sessionid=")) {
                    // Takes the text after "sessionid=" up to the next ';'. If there is no ';',
                    // substring throws and the catch drops the cookie.
                    String session = cookie.substring(cookie.indexOf("sessionid=") + 10, cookie.indexOf(";", cookie.indexOf("sessionid=")));
                    PreferenceUtils.putString("sessionKey", session);
                    PreferenceUtils.putBoolean("keyLogout", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
