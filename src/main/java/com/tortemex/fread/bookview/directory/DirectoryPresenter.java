/*
 * Loads a book's chapter directory and sends it to a BookViewContract under the
 * ACTION_GET_DIR_INFO action. loadDirectory either goes straight to the download path or tries the
 * cache first. The cache path falls back to the download path when the cache yields nothing
 * usable. Both paths go through the BookDirectoryManager singleton and pass true as the flag
 * argument. Results reach the view through showData, and failures through showMessage with code 0.
 */
package com.tortemex.fread.bookview.directory;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.bookview.view.mvp.BookViewContract;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.tortemex.mvp.MvpBasePresenter;

public class DirectoryPresenter extends MvpBasePresenter<BookViewContract> {

    /**
     * This is the presenter's own view reference, read by every callback when it runs. A callback
     * that finds it null drops its result.
     */
    private BookViewContract view;

    public DirectoryPresenter(BookViewContract view) {
        this.view = view;
    }


    /**
     * Asks BookDirectoryManager for the directory, using the activity. A loaded list goes to
     * showData and a failure message goes to showMessage.
     */
    private void loadDirectoryFromDownloads(final AppCompatActivity activity, final String bookId) {
        BookDirectoryManager.getInstance().requestDirectory(activity, bookId, true, new BookDirectoryManager.DirectoryCallback() {
            @Override
            public void onLoaded(BookDirectoryList list) {
                if (view != null) {
                    view.showData("ACTION_GET_DIR_INFO", list);
                }
            }

            @Override
            public void fail(String msg) {
                if (view != null) {
                    view.showMessage("ACTION_GET_DIR_INFO", 0, msg);
                }
            }
        });
    }

    /**
     * Callbacks still pending read this field when they fire, so a view set or cleared here
     * affects them.
     */
    public void setView(BookViewContract view) {
        this.view = view;
    }

    /**
     * Reads the cached directory and falls back to loadDirectoryFromDownloads.
     */
    private void loadDirectoryFromCache(final AppCompatActivity activity, final String bookId) {
        BookDirectoryManager.getInstance().loadDirectoryFromCache(bookId, true, new BookDirectoryManager.DirectoryCallback() {
            @Override
            public void onLoaded(BookDirectoryList list) {
                if (view != null) {
                    // An empty cache counts as a miss. A null result, a null inner list, or a list
                    // with 0 entries all trigger the download path.
                    if (list == null || list.getList() == null || list.getList().isEmpty()) {
                        loadDirectoryFromDownloads(activity, bookId);
                    } else {
                        view.showData("ACTION_GET_DIR_INFO", list);
                    }
                }
            }

            @Override
            public void fail(String msg) {
                if (view != null) {
                    // A cache failure also falls back, but only while a view is set; with no view,
                    // nothing more is requested.
                    loadDirectoryFromDownloads(activity, bookId);
                }
            }
        });
    }

    /**
     * If isDownLoaded is true, the cache is skipped; if false, the cache is read first and the
     * download path is the fallback.
     */
    public void loadDirectory(final AppCompatActivity activity, final String bookId, boolean isDownLoaded) {
        if (isDownLoaded) {
            loadDirectoryFromDownloads(activity, bookId);
        } else {
            loadDirectoryFromCache(activity, bookId);
        }
    }
}
