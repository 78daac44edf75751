/*
 * Static logging helpers that write under one default tag or a given tag, plus helpers that log a
 * source location read from the current stack.
 */
package com.tortemex.fread.framework.utils;

import android.util.Log;

/**
 * 调试日志：普通、调试、信息日志，对象与调用位置
 */
public class LogUtils {

    private static final String TAG = "fread";

    /**
     * Logs the location of the code that called log(), as class.method:line.
     */
    public static void log() {
        Log.d(TAG, caller(2));
    }

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logCaller() {
        // Depth 3 skips one more frame, so the logged location is the caller of the method that
        // called logCaller.
        Log.d(TAG, "called from " + caller(3));
    }

    public static void logObject(Object object) {
        Log.d(TAG, String.valueOf(object));
    }

    public static void trace() {
        Log.v(TAG, caller(2));
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debugMessage(String message) {
        Log.d(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * 调用栈中第 depth 层的位置（类.方法:行），2 为调用日志方法处
     */
    private static String caller(int depth) {
        // Frame 0 is this method and frame 1 is the public logging method, so depth 2 points at
        // the code that called that method.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > depth) {
            StackTraceElement e = stack[depth];
            return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
        }
        // When the stack is shorter than depth, an empty message is logged.
        return "";
    }
}
