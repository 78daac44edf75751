/*
 * Opens the play detail screen for deep links with authority "fyreader" and type "audioPlayer".
 */
package com.tortemex.audiobooklib.route;

import android.app.Activity;
import android.net.Uri;

import com.tortemex.fread.deeplink.UriHandler;

public class AudioPlayerUriHandler implements UriHandler {
    @Override
    public boolean handleUri(Activity activity, Uri uri) {
        if ("fyreader".equals(uri.getAuthority())) {
            if ("audioPlayer".equals(uri.getQueryParameter("type"))) {
                AudioIntentLauncher.openPlayDetail(activity, uri.getQueryParameter("id"));
            }
        }
        // Returns false in every case, even after the screen was opened.
        return false;
    }
}
