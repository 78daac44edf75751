/*
 * Read-only holder filled by a JSON parser; the page size comes in extended rather than in
 * bookInfo, so it has to be copied over through BookIBean.setPagesize.
 */
package com.tortemex.audiobooklib.audio.model;

/**
 * The album detail answer: bookInfo, extended (directory page size).
 */
public class BookDetailBean {
    private BookIBean bookInfo;
    private PageBean extended;

    public BookIBean getBookInfo() { return bookInfo; }
    public PageBean getExtended() { return extended; }

    public static class PageBean {
        private int partPageSize;

        public int getPartPageSize() { return partPageSize; }
    }
}
