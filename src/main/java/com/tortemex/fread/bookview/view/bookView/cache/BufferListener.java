/*
 * Callbacks for ChapterBuffer: reports a finished or failed background load and supplies each
 * chapter's path, name and id by book and chapter number.
 */
package com.tortemex.fread.bookview.view.bookView.cache;

public interface BufferListener {
    /**
     * 缓冲区准备完毕
     */
    void onBufferReady();

    /**
     * 缓冲区出现错误
     */
    void onBufferError(Exception e);

    /**
     * 获取章节地址
     */
    String getChapterPath(String bookId, int num);

    /**
     * 获取章节名称
     */
    String getChapterName(String bookId, int num);

    /**
     * 获取章节ID
     */
    String getChapterId(String bookId, int num);
}
