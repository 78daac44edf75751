package com.tortemex.fread.bookview.cache;

import com.tortemex.fread.bookview.model.AdSwichInfo;

import java.util.concurrent.ConcurrentHashMap;

public class BookViewCache {

    /**
     * -1 means no index has been set yet; it is shared static state, so every reader sees the same
     * value.
     */
    public static int currentIndex = -1;

    public static AdSwichInfo adSwitchInfo;

    static {
        // the map is created but never stored
        new ConcurrentHashMap<>();
    }

}
