/*
 * Immutable event carrying one action code fixed at construction.
 */
package com.tortemex.fread.commonlib.model;

/**
 * 绑定手机事件；action 1 为绑定成功
 */
public class BindPhoneEvent {

    private final int action;

    public BindPhoneEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
