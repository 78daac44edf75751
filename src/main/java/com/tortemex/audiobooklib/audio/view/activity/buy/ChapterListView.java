/*
 * Callbacks a chapter-list screen implements: receive the chapters with the playing chapter and
 * book, end loading, or show the empty state.
 */
package com.tortemex.audiobooklib.audio.view.activity.buy;

import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.mvp.MessageView;

import java.util.List;

public interface ChapterListView extends MessageView {

    void showChapterList(List<BookDirectoryBean> chapters, BookDirectoryBean playingChapter, BookIBean book);

    void hideLoading();

    void showEmpty();
}
