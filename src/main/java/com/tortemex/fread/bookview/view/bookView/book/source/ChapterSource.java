/*
 * Base for chapter readers: init stores the file path, character limit, character offset and mode,
 * which subclasses use to size a chapter and read it as layout elements.
 */
package com.tortemex.fread.bookview.view.bookView.book.source;

import com.tortemex.fread.bookview.view.bookView.layout.element.LayoutElement;

public abstract class ChapterSource {
    String path = null;
    int limit = 0;
    int mode = 0;
    int size = 0;
    int offset = 0;

    public void init(String path, int limit, int offset, int mode) {
        this.path = path;
        this.limit = limit;
        this.offset = offset;
        this.mode = mode;
    }

    public abstract int getSize();

    public abstract LayoutElement[] readChapter() throws Exception;
}
