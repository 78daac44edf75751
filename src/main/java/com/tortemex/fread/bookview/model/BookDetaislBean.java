/*
 * Serializable book-detail bean with a book, a monthly flag and a description; it matches
 * BookDetailInfo except that it has no user info.
 */
package com.tortemex.fread.bookview.model;

import com.tortemex.fread.bookstore.model.BookIBean;

import java.io.Serializable;

public class BookDetaislBean implements Serializable {
    private BookIBean bookInfo;
    private String monthlyDes;
    private int isMonthly;

    public BookIBean getBookInfo() {
        return bookInfo;

    }

    /**
     * True only when isMonthly is exactly 1.
     */
    public boolean getIsMonthly() {
        return isMonthly == 1;
    }

    public void setBookInfo(BookIBean bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setIsMonthly(int isMonthly) {
        this.isMonthly = isMonthly;
    }

    public void setMonthlyDes(String monthlyDes)
    {
        this.monthlyDes = monthlyDes;
    }

    @Override
    public String toString() {
        return "BookDetailBean{" +
                "bookInfo=" + bookInfo +
                '}';
    }

    /**
     * Always returns "会员", not the value given to setMonthlyDes.
     */
    public String getMonthlyDes() {
        return "会员";
    }
}
