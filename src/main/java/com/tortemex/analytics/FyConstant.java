/*
 * Mutable static settings read by the event recorder; the fields are neither volatile nor locked,
 * so they should be set before events start.
 */
package com.tortemex.analytics;

/**
 * 描述： 事件SDK的全局设置，由FyEventManager.Builder写入
 */
public class FyConstant {

    public static boolean DEVELOP_MODE = false;

    /** 关闭后不再记录事件 */
    public static boolean SWITCH_OFF = false;

    /** 积累到这个条数就推送 */
    public static int PUSH_CUT_NUMBER = 500;

    /** 推送间隔(分钟) */
    public static double PUSH_CUT_DATE = 5.0;

    public static String COLLECT_URL = "";
}
