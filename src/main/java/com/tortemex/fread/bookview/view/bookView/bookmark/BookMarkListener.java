/*
 * Callbacks that BookMarkView.notifyListener fires to report adding or deleting a bookmark.
 */
package com.tortemex.fread.bookview.view.bookView.bookmark;

public interface BookMarkListener {

    void onBookMarkAdd();

    void onBookMarkDelete();
}
