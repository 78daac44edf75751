package com.tortemex.audiobooklib.audio.model;

/**
 * Posted when the chapter directory was reloaded, so the player screen refreshes.
 */
public class PlayDetailsRefreshEvent {
}
