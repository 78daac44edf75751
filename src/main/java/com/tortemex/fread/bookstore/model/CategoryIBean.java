/*
 * Serializable holder of one name string, which has no setter.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;

/**
 * A book's category as sent with its detail.
 */
public class CategoryIBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
