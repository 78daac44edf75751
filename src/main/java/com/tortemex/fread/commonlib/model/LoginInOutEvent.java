/*
 * Immutable event whose flag tells login (true) from logout (false).
 */
package com.tortemex.fread.commonlib.model;

/**
 * 登录/退出登录事件
 */
public class LoginInOutEvent {

    private final boolean login;

    public LoginInOutEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
