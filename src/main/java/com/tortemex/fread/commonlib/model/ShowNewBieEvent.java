/*
 * Event carrying one visible flag, read-only here; it defaults to false.
 */
package com.tortemex.fread.commonlib.model;

/**
 * 新手福利入口显示/隐藏事件
 */
public class ShowNewBieEvent {

    private boolean visible;

    public boolean isVisible() {
        return visible;
    }
}
