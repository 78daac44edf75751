/*
 * Holds one chapter of the directory together with its playback state. Being Serializable, it
 * writes the client-side flags and progress along with the server fields.
 */
package com.tortemex.audiobooklib.audio.model;

import java.io.Serializable;

/**
 * One chapter of an audio book's directory (server fields chapterId, chapterNum, chapterName,
 * isVipChapter, isPay, createTime, url, duration); isPLaying marks the chapter being played,
 * isPrepared one whose audio is loaded, progress the saved position.
 */
public class BookDirectoryBean implements Serializable {
    private String chapterId;
    private int chapterNum;
    private String chapterName;
    // the answer sends both flags as 0/1
    private int isVipChapter;
    private int isPay;
    private String createTime;
    private String url;
    private long duration;
    private long progress;
    /**
     * Client-side state, not part of the answer; both start false.
     */
    public boolean isPLaying;
    public boolean isPrepared;

    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public int getChapterNum() { return chapterNum; }
    public void setChapterNum(int chapterNum) { this.chapterNum = chapterNum; }
    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }
    /**
     * Only the stored value 1 counts as true, so 0, a missing value or any other number reads
     * false; the setter writes back 1 or 0.
     */
    public boolean getIsVipChapter() { return isVipChapter == 1; }
    public void setIsVipChapter(boolean isVipChapter) { this.isVipChapter = isVipChapter ? 1 : 0; }
    public boolean getIsPay() { return isPay == 1; }
    public void setIsPay(boolean isPay) { this.isPay = isPay ? 1 : 0; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }
}
