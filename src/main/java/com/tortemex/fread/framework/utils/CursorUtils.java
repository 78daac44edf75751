/*
 * Closes a Cursor only when it is non-null and still open, so cleanup code can call it without
 * checking first.
 */
package com.tortemex.fread.framework.utils;

import android.database.Cursor;

public class CursorUtils {

    public static void closeCursor(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }
}
