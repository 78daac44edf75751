/*
 * Collects every action the reader menu and listen panel can trigger. These cover chapter and
 * position jumps, font, theme and flip-mode changes, bookmarks, sharing, comments, ticket, vote
 * and reward entries, and listen playback controls. The methods that return a boolean hand a
 * result back to the caller: changeFontStyle, isBookMarked and togglePause.
 */
package com.tortemex.fread.bookview.view.player;

/**
 * What the reader menu and the listen panel ask of the reader.
 */
public interface BookMenuCallback {
    void jumpToPercent(int chapterNum, float percent);

    boolean changeFontStyle(float fontSize, float lineSpace, int lineSpaceIndex);

    void onBack();

    void onShare();

    void onComment();

    void onReward();

    void onPreChapter();

    void onNextChapter();

    void onFlipModeChanged();

    void onBookMark();

    boolean isBookMarked();

    void onDownloadTicket();

    void onVote();

    void onListen(boolean listening);

    void onCatalog();

    void onThemeChanged(boolean reset, int fontColor, int bgColor, int bgId, int themeIndex);

    void jumpToChapter(int chapterNum, int offset);

    boolean togglePause();

    void stopListen();

    void setSpeed(String speed);

    void setVoice(String voice);
}
