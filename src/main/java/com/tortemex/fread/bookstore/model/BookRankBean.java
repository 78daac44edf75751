/*
 * Serializable holder for one ranking reply, so it can travel in a Bundle or Intent; both lists
 * start null.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;
import java.util.List;

/**
 * One ranking response: the rank tabs and the books of the requested rank.
 */
public class BookRankBean implements Serializable {
    private List<TabTitleIBean> titleItems;
    /**
     * Books of the requested rank, in the same cell form that store modules use.
     */
    private List<BookStoreCellBean> contentList;

    public List<TabTitleIBean> getTitleItems() {
        return titleItems;
    }

    public List<BookStoreCellBean> getContentList() {
        return contentList;
    }

    public void setTitleItems(List<TabTitleIBean> titleItems) {
        this.titleItems = titleItems;
    }

    public void setContentList(List<BookStoreCellBean> contentList) {
        this.contentList = contentList;
    }
}
