/*
 * Immutable message whose three values are fixed by the constructor; playingBean is the same
 * chapter object that was passed in, so later changes to it show through.
 */
package com.tortemex.audiobooklib.audio.model;

/**
 * Posted after a purchase: type says which purchase, playPosition and playingBean the chapter.
 */
public class BuySuccessEvent {
    private int type;
    private int playPosition;
    private BookDirectoryBean playingBean;

    public BuySuccessEvent(int type, int playPosition, BookDirectoryBean playingBean) {
        this.type = type;
        this.playPosition = playPosition;
        this.playingBean = playingBean;
    }

    public int getType() { return type; }
    public int getPlayPosition() { return playPosition; }
    public BookDirectoryBean getPlayingBean() { return playingBean; }
}
