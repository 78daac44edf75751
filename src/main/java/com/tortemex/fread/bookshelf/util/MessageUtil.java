/*
 * Opens the given URL from an activity by delegating to UrlOpener.
 */
package com.tortemex.fread.bookshelf.util;

import android.app.Activity;

import com.tortemex.fread.commonlib.external.UrlOpener;

public class MessageUtil {

    public static void showMessage(Activity context, String url){
        UrlOpener.openUrl(context, url);
    }

}
