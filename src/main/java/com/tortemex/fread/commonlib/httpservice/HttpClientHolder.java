package com.tortemex.fread.commonlib.httpservice;

/**
 * Holds an HTTP client for subclasses. The field is protected and the constructor never sets it,
 * so it is null until a subclass assigns it.
 */
public class HttpClientHolder {

    protected net.core.http.HttpRequest client;

    public HttpClientHolder() {

    }

    /**
     * Runs the request; the subclasses that run with a lifecycle override this.
     */
    public void execute(com.trello.rxlifecycle2.LifecycleProvider lifecycle, d.c.a.observer.ResultObserver observer) {
    }
}
