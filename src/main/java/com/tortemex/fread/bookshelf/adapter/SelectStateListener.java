/*
 * Callback pair reporting whether every shelf book is selected.
 */
package com.tortemex.fread.bookshelf.adapter;

public interface SelectStateListener {
    void onAllSelected();
    void onNotAllSelected();
}
