/*
 * Serializable holder for book details, user info and a membership flag; isMonthly is stored as an
 * int and read back as a boolean.
 */
package com.tortemex.fread.bookview.model;

import com.tortemex.fread.bookstore.model.BookIBean;

import java.io.Serializable;

public class BookDetailInfo implements Serializable {
    private BookIBean bookInfo;
    private UserInfo userInfo;
    private String monthlyDes;
    private int isMonthly;

    public BookIBean getBookInfo() {
        return bookInfo;
    }

    /**
     * Only the value 1 counts as monthly; 0 or any other number reads as false.
     */
    public boolean getIsMonthly() {
        return isMonthly == 1;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setBookInfo(BookIBean bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setIsMonthly(int isMonthly) {
        this.isMonthly = isMonthly;
    }

    public void setMonthlyDes(String monthlyDes) {
        this.monthlyDes = monthlyDes;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Shows only the book info.
        return "BookDetailBean{" +
                "bookInfo=" + bookInfo +
                '}';
    }

    /**
     * Returns the fixed label "会员" whatever setMonthlyDes stored.
     */
    public String getMonthlyDes() {
        return "会员";
    }
}
