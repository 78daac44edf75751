/*
 * Serializable plain holder shared by every kind of store cell. Each field is a string that stays
 * null when the reply leaves it out, so views must check before use.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;

/**
 * One book (or audio album, banner, category) cell of a store module, as the server sends it.
 */
public class BookStoreCellBean implements Serializable {
    private String scheme;
    private String title;
    private String imageUrl;
    private String author;
    private String desc;
    private String classify;
    private String bookStateStr;
    /**
     * Heat is kept as text, not as a number; parse it before any arithmetic or comparison.
     */
    private String heatNum;
    /**
     * Also text and not interpreted here; readers compare it against the values they expect.
     */
    private String bookType;

    public String getScheme() {
        return scheme;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getDesc() {
        return desc;
    }

    public String getClassify() {
        return classify;
    }

    public String getBookStateStr() {
        return bookStateStr;
    }

    public String getHeatNum() {
        return heatNum;
    }

    public String getBookType() {
        return bookType;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setBookStateStr(String bookStateStr) {
        this.bookStateStr = bookStateStr;
    }

    public void setHeatNum(String heatNum) {
        this.heatNum = heatNum;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }
}
