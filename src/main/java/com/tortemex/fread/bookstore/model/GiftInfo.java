/*
 * Serializable holder of two strings, scrolls and content.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;

/**
 * The new-reader gift bag offered to the reader: the vouchers in it and its description.
 */
public class GiftInfo implements Serializable {
    private String scrolls;
    private String content;
}
