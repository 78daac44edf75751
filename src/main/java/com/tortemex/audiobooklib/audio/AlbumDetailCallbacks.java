/*
 * Groups the playback listener that the album detail screen calls on the pages it hosts, for
 * progress, play state and seeks.
 */
package com.tortemex.audiobooklib.audio;

/**
 * Callbacks of the album detail screen's playback, for the pages it hosts.
 */
public class AlbumDetailCallbacks {

    public interface AlbumDetailListener {
        void onProgress(float progress);

        void onProgressUpdate(long current, long total);

        void onPlayStateChanged(boolean isPlaying, boolean isLoading);

        void onSeek(long position, boolean fromUser);
    }
}
