/*
 * Plain holder for one banner book's fields; every value is a string, including id, and starts
 * null.
 */
package com.tortemex.fread.bookshelf.model;

/**
 * One book of the shelf's recommendation banner.
 */
public class RecommandBook {
    /**
     * The id is text, so comparisons must use equals, not ==.
     */
    private String id;
    private String bookname;
    private String author;
    private String intro;
    private String coverUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBookname() { return bookname; }
    public void setBookname(String bookname) { this.bookname = bookname; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
}
