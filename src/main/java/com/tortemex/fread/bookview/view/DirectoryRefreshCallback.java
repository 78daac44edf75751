/*
 * Last step of the update chain that syncBookShelf starts. When the chapter-count sync reports
 * back, it asks BookDirectoryManager to fetch the book's directory again, passing no callback.
 */
package com.tortemex.fread.bookview.view;

import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.framework.utils.BookUpdateChecker;
import com.tortemex.fread.framework.utils.CheckUtils;

/**
 * 类说明：目录回调。
 */

class DirectoryRefreshCallback implements BookUpdateChecker.SyncCallback {
    final RefreshCallback callback;

    DirectoryRefreshCallback(RefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSynced() {
        CheckUtils.checkText("refresh getNetDiretoryByBookId");
        BookDirectoryManager.getInstance().requestDirectory(callback.activity, callback.bookId, false, null);
    }
}
