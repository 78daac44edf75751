/*
 * Plain holder filled through setters; isChecked is public, starts false and marks the selected
 * choice, and time stays 0 until set.
 */
package com.tortemex.audiobooklib.audio.model;

/**
 * One sleep-timer choice: show is its label, mode 0 off / 1 after this chapter / 2 countdown,
 * time the seconds left.
 */
public class TimeEntry {
    private String show;
    private int mode;
    private long time;
    public boolean isChecked;

    public String getShow() { return show; }
    public void setShow(String show) { this.show = show; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
