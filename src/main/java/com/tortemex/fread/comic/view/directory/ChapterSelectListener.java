/*
 * Callback receiving the chapter number picked from the directory list.
 */
package com.tortemex.fread.comic.view.directory;

public interface ChapterSelectListener {

    //选择了章节
    void onChapterSelected(int chapterNumber);
}
