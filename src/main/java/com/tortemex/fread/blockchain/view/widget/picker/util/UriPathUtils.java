/*
 * Resolves a Uri to a path string and returns null when nothing can be found.
 */
package com.tortemex.fread.blockchain.view.widget.picker.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri into a file path: a file Uri gives its path, a content Uri the media store's data column.
 */
public class UriPathUtils {

    public static String getPath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme check ignores case, so "FILE" matches as well.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The projection asks only for DATA, so column 0 is that path.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is used; a cursor with no rows leaves path null.
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
