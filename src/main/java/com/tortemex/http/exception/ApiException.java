/*
 * Checked exception carrying a numeric error code and its message. The message is also passed to
 * the superclass, so getMsg and getMessage return the same text.
 */
package com.tortemex.http.exception;

/**
 * A failed request or response: the server's (or the client's) code and message.
 */
public class ApiException extends Exception {
    private final int code;
    private final String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }
}
