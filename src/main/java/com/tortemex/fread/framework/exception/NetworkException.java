/*
 * Checked exception that carries only a message, for network request failures.
 */
package com.tortemex.fread.framework.exception;

/**
 * 网络请求异常
 */
public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
