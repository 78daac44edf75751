/*
 * Checked exception handed to HttpCallback.onError. errorMsg is the same text as the exception
 * message and can be null when the source message was null.
 */
package com.tortemex.http.ktnet;

/**
 * A failed call: the envelope's code and msg, or -1 and the transport error's message.
 */
public class ResponseException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public ResponseException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
