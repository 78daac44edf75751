/*
 * Serializable read-only holder for one feed item. itemType and layoutType are plain ints, so
 * unknown values reach callers unchanged.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;
import java.util.List;

/**
 * One item of the hot-spot feed. itemType 1 opens the book bookID, otherwise url; layoutType 1 is a big
 * image, 2 a small image, 3 three images.
 */
public class HotSpotInfo implements Serializable {
    private String id;
    private int itemType;
    private String bookID;
    private String url;
    private int layoutType;
    private String author;
    private List<String> imgs;
    /**
     * The comment count is kept as text, not as a number.
     */
    private String commentNum;
    private String content;

    public String getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public String getBookID() {
        return bookID;
    }

    public String getUrl() {
        return url;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getAuthor() {
        return author;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }
}
