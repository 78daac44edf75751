package com.tortemex.fread.commonlib.httpservice;

/**
 * Holds an HTTP client for subclasses. The field is protected and the constructor never sets it,
 * so it is null until a subclass assigns it.
 */
public class HttpClientHolder {

    protected sdk.net.http.HttpClient mClient;

    public HttpClientHolder() {

    }
}
