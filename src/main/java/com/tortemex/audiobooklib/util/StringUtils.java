package com.tortemex.audiobooklib.util;

import android.content.Context;

import com.tortemex.audiobooklib.R;

/**
 * Text helpers of the audio book screens.
 */
public class StringUtils {
    /**
     * Only null or zero length counts as empty; a single space does not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * The album's isSerial flag as text: "true" (or "1") is serializing, anything else finished.
     */
    public static String formatSerial(Context context, String isSerial) {
        // The literals call equals on themselves, so a null isSerial picks the finished text
        // without throwing.
        return context.getString("true".equals(isSerial) || "1".equals(isSerial) ? R.string.fy_book_status_serializing : R.string.fy_book_status_finish);
    }
}
