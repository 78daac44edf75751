/*
 * Opens the album detail screen for deep links with authority "fyreader" and type
 * "audioBookDetail".
 */
package com.tortemex.audiobooklib.route;

import android.app.Activity;
import android.net.Uri;

import com.tortemex.fread.deeplink.UriHandler;

public class UriAudioBookHandler implements UriHandler {
    @Override
    public boolean handleUri(Activity activity, Uri uri) {
        if ("fyreader".equals(uri.getAuthority())) {
            if ("audioBookDetail".equals(uri.getQueryParameter("type"))) {
                AudioIntentLauncher.openAlbumDetail(activity,uri.getQueryParameter("id"));
            }
        }
        // Returns false in every case, even after the screen was opened.
        return false;
    }
}
