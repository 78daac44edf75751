/*
 * Holds the activity's open flag and readtime, both written through setters; readtime is a long.
 */
package com.tortemex.fread.commonlib.model;

/**
 * 阅读红包活动：是否开启与所需阅读时长（秒）
 */
public class RedPacketEventInfo {

    private boolean open;
    private long readtime;

    public void setOpen(boolean open) {
        this.open = open;
    }

    public long getReadtime() {
        return readtime;
    }

    public void setReadtime(long readtime) {
        this.readtime = readtime;
    }
}
