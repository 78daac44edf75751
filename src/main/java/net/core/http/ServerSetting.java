/*
 * Rewrites outgoing URLs to a server named by a system property. The property is read on every
 * call, so a change applies to the next request without rebuilding the client. The interceptor and
 * both redirect helpers go through server(), so they always agree.
 */
package net.core.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server setting: the JVM system property {@code fread.server} (for example
 * {@code http://127.0.0.1:34567}), read here only. When it is set, every request of the app's own
 * code goes to its scheme, host and port instead, keeping path and query; unset, nothing changes.
 */
public final class ServerSetting implements Interceptor {
    public static final String PROPERTY = "fread.server";

    /**
     * The set server, or null when the property is unset or empty.
     */
    public static HttpUrl server() {
        String value = System.getProperty(PROPERTY);
        // A value that is not an http or https URL makes HttpUrl.get throw, so every call that
        // reads the setting then fails with that exception.
        return value == null || value.isEmpty() ? null : HttpUrl.get(value);
    }

    /**
     * The URL sent to the set server; the URL itself when unset or when it is no http(s) URL.
     */
    public static String redirect(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null || server() == null ? url : redirect(parsed).toString();
    }

    static HttpUrl redirect(HttpUrl url) {
        HttpUrl server = server();
        // Only scheme, host and port are replaced; path, query and fragment stay. The port is
        // always set explicitly, so a URL that used its scheme's default port still ends up on the
        // configured port.
        return server == null ? url : url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
    }
}
