/*
 * Immutable message built in one constructor call, carrying the purchase options, the chapter, its
 * position and needShow, which the receiver reads through isNeedShow. playingBean is held by
 * reference, not copied.
 */
package com.tortemex.audiobooklib.audio.model;

/**
 * Asks the player screen to show the buy dialog for a chapter.
 */
public class PlayDetailShowDialogEvent {
    private AudioBatchListInfo batchListInfo;
    private BookDirectoryBean playingBean;
    private int playPosition;
    private boolean needShow;

    public PlayDetailShowDialogEvent(AudioBatchListInfo batchListInfo, BookDirectoryBean playingBean, int playPosition, boolean needShow) {
        this.batchListInfo = batchListInfo;
        this.playingBean = playingBean;
        this.playPosition = playPosition;
        this.needShow = needShow;
    }

    public AudioBatchListInfo getBatchListInfo() { return batchListInfo; }
    public BookDirectoryBean getPlayingBean() { return playingBean; }
    public int getPlayPosition() { return playPosition; }
    public boolean isNeedShow() { return needShow; }
}
