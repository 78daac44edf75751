/*
 * Holds one lazily created router that accepts only URIs with scheme "fread" and authority
 * "fyreader" and hands them to the handler registry for dispatch.
 */
package com.tortemex.fread.framework.utils;

import android.app.Activity;
import android.net.Uri;

import com.tortemex.fread.deeplink.UriHandlerRegistry;

/**
 * uri路由
 */
public class UriRouter {

    //单例对象
    private static UriRouter instance;

    // 构造方法
    private UriRouter() {
    }

    /**
     * 获取uri路由单例对象
     *
     * @return uri路由单例对象
     */
    public static UriRouter getInstance() {
        // Creation runs under the class lock, so concurrent first calls produce one instance.
        synchronized (UriRouter.class) {
            if (instance == null) {
                synchronized (UriRouter.class) {
                    if (instance == null) {
                        instance = new UriRouter();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 处理uri跳转逻辑
     * @return 是否已处理
     */
    public boolean handleUri(Activity activity, Uri uri){
        // Null, or any other scheme or authority, returns false and leaves the URI undispatched.
        if (uri != null && "fread".equals(uri.getScheme())
                && "fyreader".equals(uri.getAuthority())) {
            UriHandlerRegistry.getInstance().dispatch(activity, uri);
            return true;
        }
        return false;
    }
}
