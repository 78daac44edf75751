/*
 * Serializable bean for one tab title with id, name, type, class id, url and a select flag, read
 * as a boolean through isSelected.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;

public class TabTitleIBean implements Serializable {
    private String titleID;
    private String titleName;
    private String type;
    private String clsID;//分类id
    private String url;
    private String select;

    public TabTitleIBean() {
    }

    /**
     * Builds a tab from just a class id and name; titleID, type, url and select stay null, so
     * isSelected is false.
     */
    public TabTitleIBean(String clsID, String titleName) {
        this.clsID = clsID;
        this.titleName = titleName;
    }

    public String getClsID() {
        return clsID;
    }

    public String getSelect() {
        return select;
    }

    public String getTitleID() {
        return titleID;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the exact string "1" counts as selected; null, "0" or " 1" all give false, and a null
     * select causes no exception.
     */
    public boolean isSelected() {
        return "1".equals(select);
    }

    public void setClsID(String clsID) {
        this.clsID = clsID;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setTitleID(String titleID) {
        this.titleID = titleID;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
