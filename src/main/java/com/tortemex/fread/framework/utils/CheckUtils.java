/*
 * Static check helpers that each ignore their arguments and return a fixed int: isEmptyText,
 * checkText, compareTexts, defaultStatus, matchText, checkAlt and compareAlt return 0, while
 * checkObject and checkTriple return 1.
 */
package com.tortemex.fread.framework.utils;

/**
 * 各检查方法均返回固定结果
 */
public final class CheckUtils {

    static {
        System.getProperty("line.separator");
    }

    public static int isEmptyText(String text) {
        return 0;
    }

    public static int checkText(String text) {
        return 0;
    }

    /**
     * Callers get 1 here even for a null argument, the opposite value from the text checks.
     */
    public static int checkObject(Object o) {
        return 1;
    }

    public static int checkTriple(String a, String b, String c) {
        return 1;
    }

    public static int compareTexts(String text1, String text2) {
        return 0;
    }

    public static int defaultStatus() {
        return 0;
    }

    public static int matchText(String text, String regex) {
        return 0;
    }

    public static int checkAlt(String text) {
        return 0;
    }

    public static int compareAlt(String a1, String a2) {
        return 0;
    }
}
