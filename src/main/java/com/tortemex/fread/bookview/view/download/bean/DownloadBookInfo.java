/*
 * Plain mutable holder for one book's id, name, type, chapter count and entry type. It has a
 * getter and setter per field and no validation; unset fields keep Java's defaults of null and
 * zero.
 */
package com.tortemex.fread.bookview.view.download.bean;

public class DownloadBookInfo {

    private String bookId;
    private String bookName;
    private String bookType;
    private int chapterNum;
    /**
     * Compared against the DownloadTaskInfo.TYPE_ENTER_* values; the download dialog does not
     * start its own directory load when this equals TYPE_ENTER_READMENU.
     */
    private int enterType;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookType() {
        return bookType;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }
}
