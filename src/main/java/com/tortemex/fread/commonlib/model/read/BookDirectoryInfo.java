/*
 * Describes one directory entry through plain getters and setters with no checks. Every field is a
 * String, int or boolean, so default Java serialization covers the whole object. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing fields changes it.
 */
package com.tortemex.fread.commonlib.model.read;

import java.io.Serializable;

/**
 * 目录中的一章：章节号、名称、地址、是否付费/VIP章节、下载状态
 */
public class BookDirectoryInfo implements Serializable {

    /**
     * Each chapter carries its book's id, set separately from BookDirectoryList's own bookId.
     */
    private String bookId;
    private String chapterID;
    private int chapterNum;
    private String chapterName;
    private String chapterUrl;
    private String chapterFutrueUrl;
    /**
     * The offset is held as text, unlike chapterNum; nothing here converts it.
     */
    private String chapterAbsoluteOffset;
    private boolean isPay;
    private boolean isVipChapter;
    /**
     * A plain int with no named values defined in this class; any number is accepted.
     */
    private int downloadStatus;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterID() {
        return chapterID;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getChapterFutrueUrl() {
        return chapterFutrueUrl;
    }

    public void setChapterFutrueUrl(String chapterFutrueUrl) {
        this.chapterFutrueUrl = chapterFutrueUrl;
    }

    public String getChapterAbsoluteOffset() {
        return chapterAbsoluteOffset;
    }

    public void setChapterAbsoluteOffset(String chapterAbsoluteOffset) {
        this.chapterAbsoluteOffset = chapterAbsoluteOffset;
    }

    /**
     * getIsPay and isPay both return the same isPay field, so either name reads the one flag.
     */
    public boolean getIsPay() {
        return isPay;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    public boolean getIsVipChapter() {
        return isVipChapter;
    }

    public void setIsVipChapter(boolean isVipChapter) {
        this.isVipChapter = isVipChapter;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
