/*
 * Event carrying a fixed type code and an optional payload.
 */
package com.tortemex.fread.bookview.model;

import com.tortemex.fread.commonlib.model.read.BookMarkInfo;

/**
 * Message to the reader: 1 finish, 2 open chapter, 3 open bookmark, 4 repaint.
 */
public class BVMessageEvent {
    /**
     * Final, set once in the constructor; the payload fields stay 0 or null unless their setters
     * are called.
     */
    private final int type;
    private String bookId;
    private int chapterNum;
    private BookMarkInfo info;

    public BVMessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public BookMarkInfo getInfo() {
        return info;
    }

    public void setInfo(BookMarkInfo info) {
        this.info = info;
    }
}
