/*
 * Holds the reply's result code, message and untyped data, which callers cast or re-parse
 * themselves.
 */
package com.tortemex.fread.commonlib.httpservice;

/**
 * The server's JSON envelope: code, msg and the data node.
 */
public class HttpResult {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
