/*
 * Holds an album's details as read from the answer; only bookId and pagesize can be set
 * afterwards, and all other values come from parsing.
 */
package com.tortemex.audiobooklib.audio.model;

import java.io.Serializable;

/**
 * An audio book album as the album detail answer gives it (auchor is the narrator).
 */
public class BookIBean implements Serializable {
    private String bookId;
    private String title;
    private String author;
    private String auchor;
    private String auchorUrl;
    private String coverImage;
    private String desc;
    /**
     * Kept as text; StringUtils.formatSerial treats "true" or "1" as serializing and anything
     * else, null included, as finished.
     */
    private String isSerial;
    private String priceDesc;
    private int totalPartNum;
    private int pagesize;

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getAuchor() { return auchor; }
    public String getAuchorUrl() { return auchorUrl; }
    public String getCoverImage() { return coverImage; }
    public String getDesc() { return desc; }
    public String getIsSerial() { return isSerial; }
    public String getPriceDesc() { return priceDesc; }
    public int getTotalPartNum() { return totalPartNum; }
    /** Directory page size, from the answer's extended.partPageSize. */
    public int getPagesize() { return pagesize; }
    public void setPagesize(int pagesize) { this.pagesize = pagesize; }
}
