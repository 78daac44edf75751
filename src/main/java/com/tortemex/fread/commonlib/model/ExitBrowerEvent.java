/*
 * Immutable event carrying one exit flag set at construction.
 */
package com.tortemex.fread.commonlib.model;

/**
 * 关闭内置浏览器页面的事件
 */
public class ExitBrowerEvent {

    private final boolean exit;

    public ExitBrowerEvent(boolean exit) {
        this.exit = exit;
    }
}
