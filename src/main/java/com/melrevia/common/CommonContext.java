package com.melrevia.common;

import android.app.Application;

import com.tortemex.fread.app.AppContextHolder;

/**
 * 公共库的初始化入口: 保存应用的Context供公共库使用
 */
public class CommonContext {

    private static final CommonContext INSTANCE = new CommonContext();

    public static CommonContext getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        AppContextHolder.init(application);
    }
}
