/*
 * Creates the shelf fragment with its tab-switch callback already wired.
 */
package com.tortemex.fread.bookshelf.entry;

import com.tortemex.fread.bookshelf.history.ShelfFragment;

/**
 * Builds the bookshelf tab for the home screen.
 */
public class ShelfFactory {

    public static ShelfFragment create(ShelfTabListener listener) {
        ShelfFragment fragment = new ShelfFragment();
        // Set before returning, so the callback is in place before the fragment is shown.
        fragment.setBookCallback(listener);
        return fragment;
    }
}
