/*
 * Playback contract extended with initialize, destroy and a listener told on engine creation.
 */
package com.tortemex.audiobooklib.audio;

public interface PlaybackEngine extends PlaybackController {

    void addCreateListener(OnCreateListener listener);

    void initialize();

    void destroy();

    /**
     * 初始化Engine监听
     */
    interface OnCreateListener {
        void onCreate();
    }
}
