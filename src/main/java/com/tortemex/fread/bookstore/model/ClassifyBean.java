/*
 * Serializable holder for one channel tab: its title, channel id, selection flag and a grid of
 * classification items. classfys is a list of rows, each row a list of ClassfyItem, so the item in
 * row r, column c is classfys.get(r).get(c).
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;
import java.util.List;

/**
 * One first-level classification tab (a channel) with its rows of second-level classifications.
 */
public class ClassifyBean implements Serializable {
    private String title;
    /**
     * Mutable selection state kept on the data itself; setting it here does not clear the flag on
     * other tabs.
     */
    private boolean selected;
    private String channelId;
    private List<List<ClassfyItem>> classfys;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public List<List<ClassfyItem>> getClassfys() {
        return classfys;
    }

    public void setClassfys(List<List<ClassfyItem>> classfys) {
        this.classfys = classfys;
    }

    /**
     * One second-level classification.
     */
    public static class ClassfyItem implements Serializable {
        private String clsName;
        /**
         * Per-item flag; setting one item does not clear the others.
         */
        private boolean selected;
        private String clsID;

        public String getClsName() {
            return clsName;
        }

        public void setClsName(String clsName) {
            this.clsName = clsName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getClsID() {
            return clsID;
        }

        public void setClsID(String clsID) {
            this.clsID = clsID;
        }
    }
}
