/*
 * Represents one laid-out page: a list of line layouts, the chapter it belongs to and its offset
 * within that chapter. Progress, start and end checks read the chapter info, so setChapterInfo
 * must be called before them or they throw. recycle releases every line and empties the list,
 * after which the page counts as an insert page.
 */
package com.tortemex.fread.bookview.view.bookView.layout;

import com.tortemex.bookview.R;
import com.tortemex.fread.commonlib.model.read.ChapterInfo;
import com.tortemex.fread.app.AppContextHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 描述：表示一页已经布好局的界面
 */
public class PageLayout {

    private ChapterInfo chapterInfo = null; // 页面所在章节信息
    private int pageOffset = 0; // 相对章节起始偏移位置
    private DecimalFormat percentFormat = new DecimalFormat("0.00");
    private ArrayList<LineLayout> lines = new ArrayList<LineLayout>();

    /**
     * The book id and file arguments are not stored.
     */
    public PageLayout(String bookId, String bookFile) {
    }

    public void setChapterInfo(ChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public String getProgressText() {
        float percentage = 0.0f;
        int size = chapterInfo.getSize(); // 总字符数
        int position = chapterInfo.getChapterOffset();
        // Progress is the chapter offset over the chapter size; for example, offset 500 of size
        // 2000 gives 25.00%. A size of zero or less leaves 0.00%, and results are clamped to
        // 0–100.
        if (size > 0) { // 计算进度
            percentage = (float) (position * 100) / size; // 百分比
        }
        if (percentage > 100.0f) {
            percentage = 100.0f;
        } else if (percentage < 0.0f) {
            percentage = 0.0f;
        }
        String str = percentFormat.format(percentage);
        return str + "%";
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public int getChapterOffset() {
        return chapterInfo.getChapterOffset();
    }

    public boolean isEnd() {
        // The page ends the chapter once its offset plus the chapter offset reaches the chapter
        // size.
        return (pageOffset + chapterInfo.getChapterOffset() >= chapterInfo.getSize());
    }

    public boolean isStart() {
        return (chapterInfo.getChapterOffset() == 0);
    }

    public void recycle() {
        for (int i = 0; i < lines.size(); ++i) {
            lines.get(i).recycle();
        }
        lines.clear();
    }

    public int getLastIndex() {
        // Skips trailing null entries and returns the count up to the last non-null line; for
        // example, [a, b, null] gives 2 and an empty list gives 0.
        int index = lines.size() - 1;
        while (index >= 0 && lines.get(index) == null) {
            index--;
        }
        return index + 1; // 指向第一个为空的行
    }

    @Override
    public String toString() {
        StringBuffer text = new StringBuffer();
        int total = 0;
        for (int i = 0; i < lines.size(); ++i) {
            LineLayout layout = lines.get(i);
            text.append(i + AppContextHolder.AppContext.getString(R.string.fy_line)+"----");
            // A failure inside one line's text is swallowed so the rest of the dump still prints.
            try {
                total += layout.getElementCount();
                text.append(layout.toString());
            } catch (Exception e) {
            }
            text.append("----\n");
        }
        text.append(AppContextHolder.AppContext.getString(R.string.fy_textnum) + "=" + total);
        return text.toString();
    }

    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public int getAbsoluteOffset() {
        return chapterInfo.getChapterOffset() + pageOffset;
    }

    public void addLine(LineLayout layout) {
        lines.add(layout);
    }

    public LineLayout getLine(int lineNo) {
        // Lines past the last non-null entry read as null instead of throwing; a negative index
        // still throws.
        if (lineNo < getLastIndex()) {
            return lines.get(lineNo);
        } else {
            return null;
        }
    }

    public int getLineCount() {
        return lines.size();
    }

    /** A page with no text lines is the blank page kept for an inserted ad. */
    public boolean isInsertPage() {
        return lines.isEmpty();
    }

}
