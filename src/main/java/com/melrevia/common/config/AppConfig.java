package com.melrevia.common.config;

/**
 * 公共库配置
 */
public class AppConfig {

    /** 显示LoadingDialog(而非圆形加载框)的Activity的简单类名; 为空时所有页面显示圆形加载框 */
    public static String loadingActivityName;
}
