/*
 * Holds one bookmark as plain fields with getters and setters and no checks: chapterNum and offset
 * accept any int, including negatives, and time is kept as unparsed text.
 */
package com.tortemex.fread.commonlib.model.read;

/**
 * 书签：书籍、章节、位置、首行文字、时间与书籍文件路径
 */
public class BookMarkInfo {

    /**
     * Read and written through get_id and set_id, matching the field name as written; it is 0
     * until set.
     */
    private int _id;
    private String bookId;
    private int chapterNum;
    private String chapterName;
    private int offset;
    /**
     * Any text is accepted, including an empty string; nothing here limits its length.
     */
    private String firstLine;
    private String time;
    /**
     * Kept as text and not tied to bookId here; nothing checks that the path belongs to the book.
     */
    private String bookPath;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }
}
