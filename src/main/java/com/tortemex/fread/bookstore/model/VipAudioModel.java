/*
 * Serializable wrapper around one page of store cells; the list is null until it is filled from
 * outside.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of audio books (VIP audio books, or an audio list's "more" page).
 */
public class VipAudioModel implements Serializable {
    private List<BookStoreCellBean> list;

    public List<BookStoreCellBean> getList() {
        return list;
    }
}
