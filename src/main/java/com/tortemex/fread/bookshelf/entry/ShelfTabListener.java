/*
 * Callback from the shelf to its host for changing tabs.
 */
package com.tortemex.fread.bookshelf.entry;

/**
 * Asks the host to switch to another tab (1 = bookstore), e.g. from the shelf's "add" cell or the
 * empty history.
 */
public interface ShelfTabListener {
    void onTabRequested(int tabIndex);
}
