/*
 * Holds a red packet's id and its scrolls count as plain strings, with no parsing or checks.
 */
package com.tortemex.fread.commonlib.model;

/**
 * 红包信息：红包id与书券数
 */
public class RedPacketInfo {

    private String redPacketId;
    /**
     * Kept as text; a caller that needs a number has to parse it.
     */
    private String scrolls;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getScrolls() {
        return scrolls;
    }

    public void setScrolls(String scrolls) {
        this.scrolls = scrolls;
    }
}
