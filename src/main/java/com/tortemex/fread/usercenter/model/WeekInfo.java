/*
 * Holds one day's sign-in entry: id, title, subtitle and two int states. status and localStatus
 * are set separately, both start at 0, and nothing in this class keeps them in step.
 */
package com.tortemex.fread.usercenter.model;

/**
 * 一天的签到状态: 0 默认, 1/2 已得分, 3 可签到, 4 可领礼包
 */
public class WeekInfo {

    private String weekId;
    private String subtitle;
    private String title;
    private int status;
    private int localStatus;

    public String getWeekId() { return weekId; }

    public void setWeekId(String weekId) { this.weekId = weekId; }

    public String getSubtitle() { return subtitle; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public int getLocalStatus() { return localStatus; }

    public void setLocalStatus(int localStatus) { this.localStatus = localStatus; }
}
