/*
 * Tells the caller the chapter name once a chapter finishes rendering.
 */
package com.tortemex.fread.bookview.view.bookView;

public interface ChapterRenderCallback {
    void onChapterRendered(String chapterName);
}
