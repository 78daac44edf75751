/*
 * Exposes the user's monthly flag as a boolean that is true only when the stored int is exactly 1.
 */
package com.tortemex.fread.bookview.model;

import java.io.Serializable;

/**
 * The user part of the book detail reply.
 */
public class UserInfo implements Serializable {
    private int isMonthly;

    public boolean getIsMonthly() {
        return isMonthly == 1;
    }
}
