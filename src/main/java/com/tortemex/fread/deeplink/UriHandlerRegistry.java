/*
 * Holds a lazily created, process-wide list of UriHandler objects and offers each incoming Uri to
 * them in registration order. Only Uris whose scheme is exactly "fread" are dispatched. The first
 * handler that returns true stops the search, and a Uri that no handler accepts is silently
 * dropped.
 */
package com.tortemex.fread.deeplink;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Uri处理管理类
 */
public class UriHandlerRegistry {

    private static UriHandlerRegistry instance;

    private  List<UriHandler> handlers;

    private UriHandlerRegistry() {
        handlers = new ArrayList<>();
    }

    public static UriHandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (UriHandlerRegistry.class) {
                if (instance == null) {
                    instance = new UriHandlerRegistry();
                }
            }
        }
        return instance;
    }

    public void register(UriHandler handler) {
        // Duplicates are kept, so a handler registered twice is offered each Uri twice unless its
        // first call returns true.
        handlers.add(handler);
    }

    public void dispatch(Activity context, Uri data) {
        // Calling equals on the constant tolerates a null scheme, but a null data Uri would throw
        // here.
        if ("fread".equals(data.getScheme())) {
            for (UriHandler handler : handlers) {
                if (handler.handleUri(context, data)) {
                    return;
                }
            }
        }
    }
}
