/*
 * Serializable holder for a book detail payload, pairing a BookIBean with a UserBean and an int
 * monthly flag plus its description.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;

/**
 * 书籍详细
 */
public class BookDetailBean implements Serializable {
    private BookIBean bookInfo;
    private int isMonthly;//是否月票  1开通
    private String monthlyDes;//月票描述
    private UserBean userInfo;

    public BookIBean getBookInfo() {
        return bookInfo;
    }

    /**
     * Only the stored value 1 maps to true; 0, any other number and the unset default all read as
     * false.
     */
    public boolean getIsMonthly() {
        return isMonthly == 1 ? true : false;
    }

    public UserBean getUserInfo() {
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

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Prints only bookInfo, so the user and monthly fields never appear in this text.
        return "BookDetailBean{" +
                "bookInfo=" + bookInfo +
                '}';
    }

    public String getMonthlyDes() {
        return "会员";
    }
}
