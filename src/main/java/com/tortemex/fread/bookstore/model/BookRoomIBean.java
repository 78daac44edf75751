/*
 * Serializable plain holder for one grid book's image, title, description and scheme, all strings
 * that start null.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;

/**
 * One book of the book room grid.
 */
public class BookRoomIBean implements Serializable {
    private String imageUrl;
    private String title;
    private String desc;
    /**
     * Passed on as received; this class neither checks nor interprets it.
     */
    private String scheme;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getScheme() {
        return scheme;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
