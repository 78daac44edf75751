/*
 * Contract for the audiobook player: playback control, chapter-list navigation, timing entries,
 * speed and book state. A nested listener interface carries state, seek, buffering, progress and
 * chapter events back to callers. MusicService implements both interfaces; it forwards each call
 * to AudioPlayerImpl and registers itself as a listener.
 */
package com.tortemex.audiobooklib.audio;

import android.content.Context;

import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.model.TimeEntry;

import java.util.List;

public interface PlaybackController {
    boolean pause();

    boolean play();

    /**
     * The argument is the target position in seconds.
     */
    boolean seekTo(long seconds);

    BookDirectoryBean getNextChapter(boolean manual);


    /**
     * MusicService calls this after a directory reload, with entries already marked by
     * markPlayingChapter.
     */
    void setChapterList(List<BookDirectoryBean> chapterList);

    boolean hasPrevChapter(boolean isUp);

    boolean hasNextChapter(boolean isUp);

    void setTiming(TimeEntry item, boolean start);

    void addListener(PlaybackListener listener);

    long getCurrentPosition();

    long getDuration();

    /**
     * MusicService calls this after a purchase to start the matched chapter again.
     */
    boolean updateChapter(BookDirectoryBean book);

    int getPlayMode();

    List<BookDirectoryBean> getChapterList();

    /**
     * 设置当前播放的 book
     */
    void setBook(BookIBean book);

    List<TimeEntry> getTimingList();

    void removeListener(PlaybackListener listener);

    float getPlaybackSpeed();

    void resetPlayer();

    /**
     * 获取上次播放到的章节
     */
    BookDirectoryBean getLastPlayedChapter(Context context);

    BookDirectoryBean getPreviousChapter();

    /**
     * 当前播放状态
     */
    int isPlaying();

    /**
     * 释放播放资源
     */
    void releaseResources();

    long getProgress();

    /**
     * This may be null; callers in MusicService check before use.
     */
    BookIBean getCurrentBook();

    /**
     * Listeners are added and removed through addListener and removeListener; MusicService adds
     * itself in onCreate and removes itself in onDestroy.
     */
    interface PlaybackListener {

        /**
         * MusicService treats states 0 and 3 as hiding the floating window and any other state as
         * showing it.
         */
        void onPlayStateChanged(BookDirectoryBean chapter, int playState);

        void onSeekFinished(long seekPosition, boolean success);

        void onChapterChanged(BookDirectoryBean s);

        void onBufferingChanged(boolean isBuffering, boolean isError);

        void onChapterPrepared(BookDirectoryBean currentBean);

        void onSpeedChanged(float speedFactor);

        void onProgressUpdate(long progress, long duration);

        void onChapterCompleted(BookDirectoryBean finishedBean);
    }

}
