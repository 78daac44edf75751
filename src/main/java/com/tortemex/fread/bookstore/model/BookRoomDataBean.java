/*
 * Serializable holder for one book room reply; its fields start null until a parser or the setters
 * fill them.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;
import java.util.List;

/**
 * One book room response: the category tabs and the books of the requested category.
 */
public class BookRoomDataBean implements Serializable {
    private List<TabTitleIBean> titleItems;
    /**
     * Grid books of the requested category, one BookRoomIBean each.
     */
    private List<BookRoomIBean> contentList;

    public BookRoomDataBean() {
    }

    public List<TabTitleIBean> getTitleItems() {
        return titleItems;
    }

    public void setTitleItems(List<TabTitleIBean> titleItems) {
        this.titleItems = titleItems;
    }

    public List<BookRoomIBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<BookRoomIBean> contentList) {
        this.contentList = contentList;
    }
}
