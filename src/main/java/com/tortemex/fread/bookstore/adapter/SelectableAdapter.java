/*
 * Position-indexed contract giving each item a title and a selected flag, plus the item count.
 */
package com.tortemex.fread.bookstore.adapter;

public interface SelectableAdapter {
    String getTitle(int position);
    void setSelected(int position, boolean selected);
    boolean isSelected(int position);
    int getCount();
}
