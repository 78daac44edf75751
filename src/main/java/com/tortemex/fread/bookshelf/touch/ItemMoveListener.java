/*
 * Receives each drag step as adapter positions so the data can be reordered.
 */
package com.tortemex.fread.bookshelf.touch;

/**
 * 拖动排序回调
 */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
