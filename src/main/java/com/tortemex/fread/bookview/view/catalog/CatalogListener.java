/*
 * Lets a catalog or bookmark page report a chosen chapter, a removed bookmark or a chosen
 * bookmark.
 */
package com.tortemex.fread.bookview.view.catalog;

import com.tortemex.fread.commonlib.model.read.BookMarkInfo;

public interface CatalogListener {
    void onChapterSelected(String bookId, int chapterNum);
    void onBookMarkRemoved(BookMarkInfo info);
    void onBookMarkSelected(BookMarkInfo info);
}
