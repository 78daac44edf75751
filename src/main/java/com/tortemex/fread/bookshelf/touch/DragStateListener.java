/*
 * Holder callbacks run when a drag selects it and when it ends.
 */
package com.tortemex.fread.bookshelf.touch;

public interface DragStateListener {
    void onSelected();

    void onClear();
}
