/*
 * Stores one cover string in a private preferences file; commit writes synchronously, and the
 * getter yields an empty string when nothing is saved.
 */
package com.melrevia.common.util;

import android.content.Context;

public class PlayingCoverPrefs {
    public static void savePlayingCover(Context context, String cover) {
        context.getSharedPreferences("playingCover", 0).edit().putString("playingCover", cover).commit();
    }

    public static String getPlayingCover(Context context) {
        return context.getSharedPreferences("playingCover", 0).getString("playingCover", "");
    }

}
