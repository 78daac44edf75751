/*
 * Callbacks the reading view makes to its host: page ready, shown and recycled events, chapter
 * selection and chapter-open requests, bookmark checks, deletion and addition keyed by chapter and
 * offsets, and a center tap.
 */
package com.tortemex.fread.bookview.view.bookView;

import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;

public interface BookViewListener {
    void onPageReady();

    void onChapterSelected(int num);//选择chapter

    void onOpenChapter(int chapterNum, boolean keepDefault, boolean forceRecalc);

    boolean hasBookMark(int chapterNum, int pageDelta, int pageAbsOffset, int itemDelta, int itemAbsOffset);

    void deleteBookMark(int chapterNum, int pageDelta, int pageAbsOffset, int itemDelta, int itemAbsOffset);

    void onPageShown(PageLayout pageLayout);

    void onPageRecycled(PageLayout pageLayout);

    void onBookMarkAdded(String chapterName, int chapterNum, int chapterOffset, String text);

    void onCenterTap();
}
