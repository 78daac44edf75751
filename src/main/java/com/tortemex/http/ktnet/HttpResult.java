/*
 * Generic response envelope with a code, a message and a typed payload; the Gson converter fills
 * all three from the response body.
 */
package com.tortemex.http.ktnet;

/**
 * The server's envelope {code, msg, data}; code 100 is success.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    /**
     * Used to build envelopes locally with null data for failed calls; code stays 0 until set.
     */
    public HttpResult(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
