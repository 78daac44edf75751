/*
 * Callback fired with the chosen book id and chapter number when a catalog entry is picked.
 */
package com.tortemex.fread.bookview.view.directoryView;

/**
 * Told which chapter of which book the user picked in the catalog.
 */
public interface ChapterSelectListener {
    void onChapterSelected(String bookId, int chapterNum);
}
