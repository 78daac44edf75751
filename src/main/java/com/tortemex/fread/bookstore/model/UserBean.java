/*
 * Serializable read-only holder of the membership flag and its text.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;

/**
 * The reader's membership as sent with a book's detail: whether they are a monthly member, and its description.
 */
public class UserBean implements Serializable {
    private boolean isMonthly;
    private String monthlyDes;

    /**
     * False when the field was never set.
     */
    public boolean getIsMonthly() {
        return isMonthly;
    }

    public String getMonthlyDes() {
        return monthlyDes;
    }
}
