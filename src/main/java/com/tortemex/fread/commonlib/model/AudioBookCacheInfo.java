/*
 * Mutable holder of where audio playback stopped: book id, chapter id and a long progress value.
 * All three are set through setters and stay unset until then.
 */
package com.tortemex.fread.commonlib.model;

/**
 * 有声书播放进度缓存：书、章节与播放进度
 */
public class AudioBookCacheInfo {

    private String bookId;
    private String chapterId;
    private long progress;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
