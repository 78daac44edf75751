/*
 * Serializable read-only holder of a chapter title and an update time.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;

/**
 * A book's latest chapter as sent with its detail; updateDate is a time in milliseconds.
 */
public class ChapterIBean implements Serializable {
    private String title;
    private String updateDate;

    public String getTitle() {
        return title;
    }

    /**
     * Returned as text; parse it to a long before treating it as a time.
     */
    public String getUpdateDate() {
        return updateDate;
    }
}
