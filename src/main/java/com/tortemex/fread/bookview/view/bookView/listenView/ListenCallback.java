/*
 * Callbacks a listening view uses to reach its host: it reports interruption and stop, reads
 * bookmark state, and fetches, peeks or selects chapter layouts.
 */
package com.tortemex.fread.bookview.view.bookView.listenView;

import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;

public interface ListenCallback {

    void onListenInterrupted();

    void onListenStopped(boolean byUser);

    boolean isBookmarked(PageLayout currentChapter);

    PageLayout getCurrentChapter();

    PageLayout getNextChapter() throws Exception;

    PageLayout peekNextChapter();

    void setChapterIndex(int nextChapterIndex);
}
