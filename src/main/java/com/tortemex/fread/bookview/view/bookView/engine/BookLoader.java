/*
 * Opens a book and serves its pages by pairing a ChapterBuffer, which loads chapters, with a
 * PageComposer, which lays out pages. openBook starts the buffer with a listener that forwards
 * chapter id, path and name lookups to the caller's BookOpenCallback. Once the buffer is ready,
 * the composer is configured and composes the requested position, and the result is reported
 * through onFinish or onError. Page turns and reloads recompose first and then restart the buffer
 * at the chapter of the composer's current page. The composer gets its chapter source only in
 * onBufferReady, so the page methods depend on an open having completed.
 */
package com.tortemex.fread.bookview.view.bookView.engine;

import com.melrevia.common.util.FileUtils;
import com.tortemex.fread.bookview.view.bookView.cache.BufferListener;
import com.tortemex.fread.bookview.view.bookView.cache.ChapterBuffer;
import com.tortemex.fread.bookview.view.bookView.compose.PageComposer;
import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;
import com.tortemex.fread.bookview.view.bookView.pageView.PageStyle;
import com.tortemex.fread.bookview.view.bookView.parser.exception.ChapterException;
import com.tortemex.fread.bookview.view.bookView.parser.exception.ComposeException;
import com.tortemex.fread.commonlib.model.read.ChapterInfo;
import com.tortemex.fread.framework.utils.CheckUtils;

public class BookLoader {


    private ChapterBuffer chapterBuffer;//章节缓存
    /**
     * Receives chapterBuffer as its chapter source once the buffer reports ready.
     */
    private PageComposer pageComposer;//章节存储


    public BookLoader() {
        this.chapterBuffer = new ChapterBuffer();
        this.pageComposer = new PageComposer();
    }


    /**
     * Recomposes the current chapter with composeNow false, then re-anchors the buffer on the
     * resulting page's chapter.
     */
    public void reloadChapter() throws Exception {
        pageComposer.composeCurrentChapter(false);
        loadChapters();
    }

    /**
     * Called after every recompose or page turn, so the buffer restarts from the chapter the
     * reader is now in.
     */
    private void loadChapters() throws Exception{
       chapterBuffer.setStartPosition(pageComposer.getCurrentPage().getChapterInfo());
        chapterBuffer.start();
    }

    public ChapterInfo getCurrentChapter() {
        return pageComposer.getChapterInfo();
    }

    public PageLayout getCurrentPage() {
        return pageComposer.getCurrentPage();
    }

    /**
     * PageComposer's getters return the page of the other name, so these two swap them back.
     */
    public PageLayout getNextPage() {
        return pageComposer.getPrevPage();
    }

    public PageLayout getPrevPage(){
        return pageComposer.getNextPage();
    }

    /**
     * 打开 一本书
     */
    public void openBook(final PageStyle style,final String bookName,final String bookId, final int chapterNum,final int chapterOffset,boolean composeNow, final BookOpenCallback callback) {

        CheckUtils.defaultStatus();
        CheckUtils.matchText("openBookchapterNum","chapterNum:"+chapterNum);
        // Chapter lookups from the buffer are passed straight to the caller's callback.
        chapterBuffer.open(bookId,chapterNum,chapterOffset,composeNow,new BufferListener() {
            @Override
            public String getChapterId(String book_id, int chapterIndex) {
                CheckUtils.isEmptyText("BookChapterNum getChapterId chapterNum:"+chapterIndex);
                return callback.getChapterId(book_id, chapterIndex);
            }

            @Override
            public String getChapterPath(String book_id, int chapterIndex) {
                CheckUtils.defaultStatus();
                return callback.getChapterPath(book_id, chapterIndex);
            }

            @Override
            public String getChapterName(String book_id, int chapterIndex) {
                return callback.getChapterName(book_id, chapterIndex);
            }

            @Override
            public void onBufferReady() {
                try {
                    CheckUtils.compareAlt("tag===", "finish");
                    // Configures source, style and book info, resets the composer, then positions
                    // it on the requested chapter (its id looked up again through the callback)
                    // and offset before composing.
                    pageComposer.setChapterSource(chapterBuffer);
                    pageComposer.setPageStyle(style);
                    pageComposer.setBookInfo(bookId,bookName);
                    pageComposer.reset();
                    pageComposer.setChapterPosition(callback.getChapterId(bookId,chapterNum),chapterNum,chapterOffset);
                    pageComposer.composeCurrentChapter(composeNow);
                    if(callback != null){
                        callback.onFinish();
                    }
                } catch (ChapterException e) {
                    CheckUtils.checkAlt(e.getMessage());
                    if(callback != null){
                        callback.onError(e.getMessage());
                    }
                } catch (ComposeException e){
                        if(callback != null){
                            callback.onError(e.getMessage());
                        }
                } catch (Exception e) {
                    if(callback != null){
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onBufferError(Exception e) {
                CheckUtils.defaultStatus();
                // Deletes the file at the requested chapter's path before reporting the error.
                FileUtils.deleteFile(callback.getChapterPath(bookId,chapterNum));
                if(callback != null){
                    callback.onError(e.getMessage());
                }
            }
        });

    }



    /*
     解析下一页
     */
    public void nextPage() throws Exception {
        // Turns the page and then moves the buffer to the chapter of the new current page.
        pageComposer.turnToNextPage();
        loadChapters();
    }

    /*
    解析上一页
     */
    public void prevPage() throws Exception {
        pageComposer.turnToPrevPage();
        loadChapters();
    }

}
