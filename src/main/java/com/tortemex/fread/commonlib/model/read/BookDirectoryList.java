/*
 * Holds one book's directory: its id and name, a total count and the list of chapter entries.
 */
package com.tortemex.fread.commonlib.model.read;

import java.util.List;

/**
 * 书籍目录：书籍、章节总数与章节列表
 */
public class BookDirectoryList {

    /**
     * bookId and bookName have setters only, so they cannot be read back through this class.
     */
    private String bookId;
    private String bookName;
    private int total;
    private List<BookDirectoryInfo> list;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BookDirectoryInfo> getList() {
        return list;
    }

    public void setList(List<BookDirectoryInfo> list) {
        this.list = list;
    }
}
