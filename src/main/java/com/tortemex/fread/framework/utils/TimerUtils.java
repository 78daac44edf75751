/*
 * Measures elapsed wall-clock time between named start and stop calls, kept in an unsynchronized
 * static map keyed by description.
 */
package com.tortemex.fread.framework.utils;

import java.util.HashMap;

/**
 * 计算运行时间
 */
public class TimerUtils {

    public static long elapsedMillis = 0;
    private static HashMap<String, Long> timers = new HashMap<String, Long>();

    public static void startTimer(String desc) {
        long startTimer = System.currentTimeMillis();
        // Starting the same description again overwrites the earlier start time.
        timers.put(desc, startTimer);
    }

    public static long stopTimer(String desc) {
        long stopTimer = System.currentTimeMillis();
        Long startTimer = timers.get(desc);
        if (startTimer == null) {
            // -1 marks a stop with no matching start, including a second stop for the same key,
            // since the entry is removed below.
            return -1;
        }
        timers.remove(desc);
        return stopTimer - startTimer;
    }
}
