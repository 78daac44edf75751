/*
 * Check callback in the update chain that syncBookShelf starts. Once updates are checked, it syncs
 * the chapter count of the activity's current book and hands off to DirectoryRefreshCallback.
 */
package com.tortemex.fread.bookview.view;

import com.tortemex.fread.framework.utils.BookUpdateChecker;

/**
 * 类说明：刷新回调。
 */

class RefreshCallback implements BookUpdateChecker.CheckCallback {
    final BookViewActivity activity;
    final BookUpdateChecker checker;
    final String bookId;

    RefreshCallback(BookViewActivity activity, BookUpdateChecker checker, String bookId) {
        this.activity = activity;
        this.checker = checker;
        this.bookId = bookId;
    }

    @Override
    public void onChecked() {
        checker.syncChapterCount(activity.book, 0, new DirectoryRefreshCallback(RefreshCallback.this));
    }
}
