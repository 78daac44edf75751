/*
 * Static, unsynchronised fields shared across the app, so any writer changes what every reader
 * sees.
 */
package com.tortemex.fread.commonlib.external;

/**
 * 首页待处理的跳转：是否关闭打开中的书籍浮层，以及要切换到的tab（-1 表示无）
 */
public class JumpState {
    public static boolean pendingClose = false;
    public static int pendingTab = -1;
}
