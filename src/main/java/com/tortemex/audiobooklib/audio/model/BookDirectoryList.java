/*
 * Wraps one directory page; getList and getChapterList return the same list, setList replaces it,
 * and the field name matches the answer's key.
 */
package com.tortemex.audiobooklib.audio.model;

import java.util.List;

/**
 * A page of an audio book's directory ("chapterList" in the answer).
 */
public class BookDirectoryList {
    private List<BookDirectoryBean> chapterList;

    public List<BookDirectoryBean> getList() { return chapterList; }
    public List<BookDirectoryBean> getChapterList() { return chapterList; }
    public void setList(List<BookDirectoryBean> list) { this.chapterList = list; }
}
