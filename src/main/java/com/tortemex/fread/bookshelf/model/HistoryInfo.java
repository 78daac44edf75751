/*
 * Plain data holder for the history timeline reply.
 */
package com.tortemex.fread.bookshelf.model;

import com.tortemex.fread.commonlib.model.read.BookInfo;

import java.util.List;

/**
 * Reading-history timeline returned by /api/bookshelf/historyTimeline.
 */
public class HistoryInfo {
    /**
     * Null until set; callers must check before iterating.
     */
    private List<BookInfo> bookList;

    public List<BookInfo> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookInfo> bookList) {
        this.bookList = bookList;
    }
}
