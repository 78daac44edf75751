/*
 * Extends the chapter info with a reading position inside the chapter: paragraph, page and line
 * indexes, each starting at zero.
 */
package com.tortemex.fread.bookview.view.bookView.layout;

import com.tortemex.fread.commonlib.model.read.ChapterInfo;

public class ChapterPosition extends ChapterInfo {

    private int paragraphIndex = 0; // 段落索引
    private int pageIndex = 0; // 页面索引
    private int lineIndex = 0; // 行索引

    public ChapterPosition() {
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    /**
     * The superclass copies the chapter fields, then the three indexes are taken from the source
     * position; a null argument throws.
     */
    public ChapterPosition(ChapterPosition chapterPosition) {
        super(chapterPosition);
        lineIndex = chapterPosition.getLineIndex();
        paragraphIndex = chapterPosition.getParagraphIndex();
        pageIndex = chapterPosition.getPageIndex();
    }

}
