/*
 * Lazy singleton that wraps bookshelf reads and writes in AsyncRunner workers. Each worker's run
 * does the storage work through BookViewLauncher, and in one case HistoryDao, and its handleResult
 * hands any result to an optional ResultCallback or shows a toast. Adds go through either the save
 * path that passes true or the silent one that passes false. Removal stops the book's download
 * before deleting its shelf entry and files, and the lookups deliver a BookInfo or the full list
 * as a plain Object.
 */
package com.tortemex.fread.bookview.helper;

import com.melrevia.common.util.AsyncRunner;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookview.view.download.directory.DirectoryManager;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.bookdirectory.HistoryDao;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架数据管理类
 * 负责书籍的增删改查操作
 */
public class BookShelfManager {

    private static BookShelfManager instance;

    /**
     * Declared synchronized, so two threads that call this first cannot each create an instance.
     */
    public static synchronized BookShelfManager getInstance() {
        if (instance == null) {
            instance = new BookShelfManager();
        }
        return instance;
    }

    /**
     * 异步操作回调接口
     */
    public interface ResultCallback {
        void onResult(Object result);
    }

    /**
     * 添加书籍到书架
     *
     * @param list       要添加的书籍列表
     * @param showResult 是否显示添加成功的Toast
     */
    public void addBooksToShelf(final List<BookInfo> list, final boolean showResult) {
        new AsyncRunner(new AsyncRunner.Worker() {

            @Override
            public Object run() {
                // showResult only controls the toast; the books are saved with flag true either
                // way.
                BookViewLauncher.addBooksToShelf(list, true);
                return null;
            }

            @Override
            public void handleResult(Object result) {
                if (showResult) {
                    ToastUtils.showToast("添加成功");
                }
            }
        });

    }


    public void addBookToShelf(final BookInfo bookInfo, final ResultCallback callback) {
        CheckUtils.isEmptyText("addShelfHistory");
        new AsyncRunner(new AsyncRunner.Worker() {
            @Override
            public Object run() {
                // If the book is already on the shelf, the stored record comes back unchanged and
                // nothing is written. Only a missing book is stamped with the current time and
                // saved, and in that case the callback receives null. A non-null result therefore
                // means the book was already present.
                BookInfo bookInfo1 = new HistoryDao().getBookInfo(bookInfo.getBookId());
                if (bookInfo1 != null) {
                    return bookInfo1;
                } else if (bookInfo != null) {
                    List<BookInfo> list = new ArrayList<>();
                    list.add(bookInfo);
                    bookInfo.setTime(ToastUtils2.getCurrentTime());
                    BookViewLauncher.addBooksToShelf(list, true);
                }
                return null;
            }

            @Override
            public void handleResult(Object result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 阅读历史及推荐书籍添加入书架
     *
     * @param list
     */
    public void addRecommendedBooks(final List<BookInfo> list) {
        CheckUtils.isEmptyText("addRecommandShelfHistoryList");
        new AsyncRunner(new AsyncRunner.Worker() {
            @Override
            public Object run() {
                // Uses the silent save path, so HistoryDao gets false here, unlike addBooksToShelf
                // and addBooksToShelfSilently in this class.
                BookViewLauncher.addBooksToShelfSilently(list);
                return null;
            }

            @Override
            public void handleResult(Object result) {

            }
        });
    }

    /**
     * 获取书架所有书籍
     */
    public void loadHistoryList(final ResultCallback callback) {
        new AsyncRunner(new AsyncRunner.Worker() {
            @Override
            public Object run() {
                // The result is the list from HistoryDao.getAllBooks, delivered as an Object that
                // callers cast to List<BookInfo>.
                return BookViewLauncher.getShelfBooks();
            }

            @Override
            public void handleResult(Object result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 获取指定书籍信息
     *
     * @param bookId   书籍ID
     * @param callback 异步回调
     */
    public void loadBookInfo(final String bookId, final ResultCallback callback) {
        new AsyncRunner(new AsyncRunner.Worker() {
            @Override
            public Object run() {
                // The record or null from HistoryDao.getBookInfo goes to the callback as is.
                return BookViewLauncher.getBookInfo(bookId);
            }

            @Override
            public void handleResult(Object result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 从书架移除书籍
     *
     * @param bookId 书籍ID
     */
    public void removeBook(final String bookId) {
        new AsyncRunner(new AsyncRunner.Worker() {
            @Override
            public Object run() {
                // The book's download is stopped first, so that task is not adding chapter files
                // while the shelf row and then the chapter rows and folder are deleted.
                DirectoryManager.getInstance().stopDownloadTask(bookId);
                BookViewLauncher.removeFromShelf(bookId);
                BookViewLauncher.deleteBookFiles(bookId);
                return null;
            }

            @Override
            public void handleResult(Object result) {

            }
        });
    }

    public void updateRecommendHistory(final String bookId) {
        CheckUtils.isEmptyText("updateShelfRecommendHistory");

        new AsyncRunner(new AsyncRunner.Worker() {
            @Override
            public Object run() {
                // Writes 0 through HistoryDao.updateRecommendStatus for this book. The getBookInfo
                // lookup that follows has its result discarded.
                BookViewLauncher.saveChapterProgress(bookId, 0);
                BookViewLauncher.getBookInfo(bookId);
                return null;
            }

            @Override
            public void handleResult(Object result) {

            }
        });
    }

    /**
     * 添加书籍到书架(不弹框提示)
     *
     * @param books 书籍列表
     */
    public void addBooksToShelfSilently(final List<BookInfo> books) {
        // Despite the name, this still saves through the flag-true path used by addBooksToShelf;
        // only the toast is suppressed. addRecommendedBooks is the method that saves with false.
        addBooksToShelf(books, false);
    }
}
