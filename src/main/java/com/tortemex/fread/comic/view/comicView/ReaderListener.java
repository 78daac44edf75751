/*
 * Callbacks the comic reader sends its host for scrolls, chapter turns and taps.
 */
package com.tortemex.fread.comic.view.comicView;

public interface ReaderListener {

    void onReaderScrolled();

    void onPreviousChapter();

    void onNextChapter();

    /**
     * 点击阅读区域时触发；列表模式下仅在落点位于屏幕高度1/3~2/3的区域时触发
     */
    void onCenterTapped();

}
