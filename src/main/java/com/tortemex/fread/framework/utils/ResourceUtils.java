/*
 * Looks up string resources through the application context held in AppContextHolder.
 */
package com.tortemex.fread.framework.utils;

import com.tortemex.fread.app.AppContextHolder;

/**
 * 资源类
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return AppContextHolder.AppContext.getResources().getString(resId);
    }
}
