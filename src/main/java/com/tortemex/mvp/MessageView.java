/*
 * Callbacks a presenter reports through. The flag, data and message callbacks carry a key naming
 * the request they belong to.
 */
package com.tortemex.mvp;

/**
 * 视图的基接口: 标记、数据、错误与消息四种回调
 */
public interface MessageView {

    void setFlag(String key, boolean flag);

    void showData(String key, Object data);

    void showError(String message);

    void showMessage(String key, int code, String message);
}
