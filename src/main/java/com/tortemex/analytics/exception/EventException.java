/*
 * Unchecked exception reporting misuse of the events SDK, carrying only a message.
 */
package com.tortemex.analytics.exception;

/**
 * 描述： 事件SDK使用错误(如未初始化)
 */
public class EventException extends RuntimeException {

    public EventException(String message) {
        super(message);
    }
}
