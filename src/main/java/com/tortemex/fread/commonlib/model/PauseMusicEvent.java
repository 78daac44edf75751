package com.tortemex.fread.commonlib.model;

/**
 * 暂停有声播放的事件
 */
public class PauseMusicEvent {
}
