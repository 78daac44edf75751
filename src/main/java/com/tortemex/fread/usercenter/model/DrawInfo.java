/*
 * Holds a draw card's title and draw id; only the title can be read back.
 */
package com.tortemex.fread.usercenter.model;

/**
 * 签到抽奖卡片 (drawInfo[]: title, picUrl)
 */
public class DrawInfo {

    private String title;
    private String drawId;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public void setDrawId(String drawId) { this.drawId = drawId; }
}
