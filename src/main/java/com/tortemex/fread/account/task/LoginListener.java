package com.tortemex.fread.account.task;

import com.melrevia.common.callback.ResultCallback;

/**
 * 登录回调
 */
public interface LoginListener extends ResultCallback {
    /**
     * 账号密码登录失败
     * @param message
     */
    public void loginAccountPasswordFail(String message);

    /**
     * 登录验证失败
     * @param message
     */
    public void loginVerificationFail(String message);
}
