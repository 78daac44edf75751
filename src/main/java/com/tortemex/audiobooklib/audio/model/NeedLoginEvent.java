package com.tortemex.audiobooklib.audio.model;

/**
 * Posted when a paid chapter is reached while logged out.
 */
public class NeedLoginEvent {
}
