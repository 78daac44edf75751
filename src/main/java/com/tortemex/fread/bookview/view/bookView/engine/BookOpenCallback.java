/*
 * Supplies chapter paths, ids and names by book and index to BookLoader, and receives the open
 * result through onFinish or onError.
 */
package com.tortemex.fread.bookview.view.bookView.engine;

public interface BookOpenCallback {

    // 记载章节的路径
    String getChapterPath(String bookId, int index);

    // 获取章节id
    String getChapterId(String book_id, int chapterIndex);

    // 获得章节标题
    String getChapterName(String book_id, int chapterIndex);

    // 解析完成
    void onFinish();

    void onError(String msg);
}
