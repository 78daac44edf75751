/*
 * Handles deep-link URIs whose authority is "clipboardRead". It reads the book id, name, cover and
 * chapter from the query string. When the first three are all non-empty it shows a
 * ClipboardRouterDialog, whose click opens the reader at that chapter, and returns true. Any other
 * authority or missing field returns false, reporting the URI as not handled.
 */
package com.tortemex.fread.bookview.helper;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tortemex.fread.deeplink.UriHandler;
import com.tortemex.fread.bookview.view.batchbuy.ClipboardRouterDialog;

import java.util.Set;

public class ClipboardUriHandler implements UriHandler {


    @Override
    public boolean handleUri(final Activity activity, Uri uri) {

        if (!"clipboardRead".equals(uri.getAuthority())) {
            return false;
        }

        String bookId = "";
        String bookName = "";
        String bookCover = "";
        int chapterNum = 0;

        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // Unknown parameter names are ignored. For a repeated name, getQueryParameter returns the
        // first value each time.
        for (String paramName : queryParameterNames) {
            if ("bookId".equals(paramName)) {
                bookId = uri.getQueryParameter(paramName);
            }
            if ("chapterNum".equals(paramName)) {
                try {
                    // A non-numeric chapterNum falls back to 0; for example, "chapterNum=abc"
                    // opens chapter 0. If the parameter is absent the default of 0 stays.
                    chapterNum = Integer.parseInt(uri.getQueryParameter(paramName));
                } catch (NumberFormatException e) {
                    chapterNum = 0;
                }
            }

            if("bookName".equals(paramName)){
                bookName = uri.getQueryParameter(paramName);
            }

            if("bookCover".equals(paramName)){
                bookCover = uri.getQueryParameter(paramName);
            }
        }

        // chapterNum is optional, but all three strings are required, so an empty value such as
        // "bookName=" also rejects the URI.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(bookName) || TextUtils.isEmpty(bookCover)) {
            return false;
        }

        // Copied into finals because the anonymous listener can only capture effectively final
        // locals, and the loop reassigns the originals.
        final String targetBookId = bookId;
        final int targetChapter = chapterNum;
        new ClipboardRouterDialog(activity, bookName, bookCover, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookViewLauncher.openBookAtChapter(activity, targetBookId, targetChapter);
            }
        });

        return true;
    }
}
