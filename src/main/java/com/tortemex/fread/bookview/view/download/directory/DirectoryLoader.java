/*
 * Reads and writes a book's chapter directory through BookDirectoryDao. Saving always runs on
 * DownloadExecutor. Loading runs either on the caller's thread or on DownloadExecutor, and in both
 * cases hands the chapter list to a LoadCallback.
 */
package com.tortemex.fread.bookview.view.download.directory;

import com.tortemex.fread.bookview.view.download.executor.DownloadExecutor;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.bookdirectory.BookDirectoryDao;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.List;

/**
 * 目录加载管理器
 */
public class DirectoryLoader {
    /**
     * 将章节目录保存到数据库
     *
     * @param bookId          书籍ID
     * @param directoryInfos 章节目录
     */
    public static void saveDirectoryToDb(final String bookId, final List<BookDirectoryInfo> directoryInfos) {
        long startTime = System.currentTimeMillis();
        // The user name is read on the calling thread before the work is queued, so the saved rows
        // carry the user current at call time.
        final String userName = new UserInfoManager().getUsername();
        DownloadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BookDirectoryDao bookDirectoryDao = new BookDirectoryDao();
                // The book id, user name and list are captured when the Runnable is built, so the
                // write uses exactly the arguments of this call.
                bookDirectoryDao.saveChapters(directoryInfos, bookId, userName, true);
            }
        });
        long endTime = System.currentTimeMillis();
        CheckUtils.isEmptyText(" 当前程序耗时：" + (endTime - startTime) + "ms");
    }

    /**
     * 从数据库加载目录
     */
    public static void loadDirectoryFromDb(String bookId, LoadCallback callback) {
        CheckUtils.checkAlt("readSycObjectFromDB bookId:" + bookId);
        BookDirectoryDao bookDirectoryDao = new BookDirectoryDao();
        // The query runs even when callback is null; its result is then simply discarded.
        List<BookDirectoryInfo> directoryInfos = bookDirectoryDao.getChapterList(bookId);
        if (callback != null) {
            callback.onLoaded(directoryInfos);
        }
    }

    /**
     * 异步加载目录
     */
    public static void loadDirectoryAsync(final String bookId, final LoadCallback callback) {
        DownloadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The callback is invoked on whatever thread DownloadExecutor uses, not on the
                // caller's thread.
                DirectoryLoader.loadDirectoryFromDb(bookId, callback);
            }
        });
    }

    /**
     * The chapter list arrives typed as Object, so receivers cast it back to
     * List<BookDirectoryInfo>.
     */
    public interface LoadCallback {
        void onLoaded(Object info);
    }

}
