/*
 * Static holder for the Application, stored under four names so that every alias reads the same
 * object once init has run.
 */
package com.tortemex.fread.app;

import android.app.Application;

/**
 * 全局的Application Context; 应用启动时由CommonContext.init设置, 各字段是同一个对象
 */
public class AppContextHolder {

    public static Application AppContext;
    public static Application appContext;
    public static Application application;
    public static Application context;

    public static void init(Application app) {
        AppContext = app;
        appContext = app;
        application = app;
        context = app;
    }

    /**
     * Throws NullPointerException if called before init.
     */
    public static String getString(int resId) {
        return AppContext.getString(resId);
    }
}
