/*
 * Plain holder filled through setters; isChecked is public, starts false and marks the range
 * currently selected in the picker.
 */
package com.tortemex.audiobooklib.audio.model;

/**
 * One range of the chapter range picker: chapters id..endId, shown as title.
 */
public class NumberBean {
    private int id;
    private int endId;
    private String title;
    public boolean isChecked;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getEndId() { return endId; }
    public void setEndId(int endId) { this.endId = endId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
