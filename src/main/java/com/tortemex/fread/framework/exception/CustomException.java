/*
 * Checked exception base that offers the three standard Exception constructors.
 */
package com.tortemex.fread.framework.exception;

/**
 * 自定义异常基类
 */
public class CustomException extends Exception {

    public CustomException() {
        super();
    }

    public CustomException(String message) {
        super(message);
    }

    public CustomException(String message, Throwable cause) {
        super(message, cause);
    }
}
