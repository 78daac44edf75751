/*
 * Static helpers for reading a book. One group handles local storage: shelf records go through
 * HistoryDao, and chapter data through the directory and chapter DAOs plus files under the books
 * folder. Another group handles navigation and builds the Bundle the reader activity reads. The
 * remaining helpers gate comment, tip and reward dialogs on the bookstore being visible, and fetch
 * reward or share data through tasks whose callbacks open the result.
 */
package com.tortemex.fread.bookview.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.FileUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.view.BookViewActivity;
import com.tortemex.fread.bookview.view.download.directory.DirectoryLoader;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.model.NewShareInfo;
import com.tortemex.fread.commonlib.model.PauseMusicEvent;
import com.tortemex.fread.commonlib.model.RewardInfo;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.view.other.CommentDialog;
import com.tortemex.fread.commonlib.view.other.RewardDialog;
import com.tortemex.fread.commonlib.view.other.ShareDialog;
import com.tortemex.fread.api.task.RewardInfoTask;
import com.tortemex.fread.api.task.ShareInfoTask;
import com.tortemex.fread.bookdirectory.BookChapterDao;
import com.tortemex.fread.bookdirectory.BookDirectoryDao;
import com.tortemex.fread.bookdirectory.HistoryDao;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 负责处理书籍阅读相关的静态处理
 */
public class BookViewLauncher {

    public interface RewardCallback {
        void onReward(RewardInfo rewardInfo);
    }

    public static String getBookFilePath(String bookId, int chapter) {
        // Builds <storage>/fread/books/<bookId>/<bookId>_<chapter>.ifz. For example, book "b1",
        // chapter 3 gives .../fread/books/b1/b1_3.ifz. deleteBookFiles removes the whole folder
        // that this path sits in.
        return ToastUtils2.getStoragePath() +
                "/fread/books/" +
                bookId +
                "/" +
                bookId +
                "_" +
                chapter +
                ".ifz";
    }

    public static void deleteBookFiles(final String bookId) {
        // Any exception is only printed, and the steps after it are skipped. For example, if
        // deleting directory rows throws, the chapter rows and the book folder remain.
        try {
            BookDirectoryDao bookDirectoryDao = new BookDirectoryDao();
            bookDirectoryDao.deleteChapters(bookId);

            BookChapterDao bookChapterDao = new BookChapterDao();
            bookChapterDao.deleteChapters(bookId);

            String path = ToastUtils2.getStoragePath() + "/fread/books/" + bookId;

            FileUtils.delete(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addBooksToShelf(List<BookInfo> books, boolean isAdded) {
        HistoryDao historyDao = new HistoryDao();
        // Saves with flag true, the counterpart of addBooksToShelfSilently, which passes false.
        historyDao.saveBooks(books, true);
    }

    public static void addBooksToShelfSilently(List<BookInfo> books) {
        new HistoryDao().saveBooks(books, false);
    }

    public static void removeFromShelf(final String bookId) {
        HistoryDao historyDao = new HistoryDao();
        historyDao.deleteBook(bookId);
    }

    public static void saveChapterProgress(String bookId, int chapterNum) {
        // Stores chapterNum through updateRecommendStatus. BookShelfManager.updateRecommendHistory
        // calls this with 0.
        new HistoryDao().updateRecommendStatus(bookId, chapterNum);
    }

    public static BookInfo getBookInfo(String bookId) {
        HistoryDao historyDao = new HistoryDao();
        return historyDao.getBookInfo(bookId);
    }

    public static List<BookInfo> getShelfBooks() {
        return new HistoryDao().getAllBooks();
    }

    public static void startDownload(String bookId, DirectoryLoader.LoadCallback callback) {
        DirectoryLoader.loadDirectoryAsync(bookId, callback);
    }

    public static void openBook(Context context, String bookId) {
        // openBook posts this event and then openBookAtChapter posts it again, so one call sends
        // two PauseMusicEvent posts.
        EventBus.getDefault().post(new PauseMusicEvent());
        openBookAtChapter(context, bookId, 0);
    }

    public static void openBookAtChapter(Context context, String bookId, int chapterNum) {
        EventBus.getDefault().post(new PauseMusicEvent());
        // The reader receives its arguments as a Bundle under the "BookActivity" extra rather than
        // as top-level extras, using the keys "bookId" and "chapterNum". openBookAtOffset adds
        // "offset" to the same bundle.
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        args.putInt("chapterNum", chapterNum);
        Intent intent = new Intent();
        intent.putExtra("BookActivity", args);
        intent.setClass(context, BookViewActivity.class);
        context.startActivity(intent);
    }

    public static void openBookAtOffset(Context context, String bookId, int chapterNum, int posXml) {
        EventBus.getDefault().post(new PauseMusicEvent());
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        args.putInt("chapterNum", chapterNum);
        args.putInt("offset", posXml);
        Intent intent = new Intent();
        intent.putExtra("BookActivity", args);
        intent.setClass(context, BookViewActivity.class);
        context.startActivity(intent);

    }

    public static void openBookFromFragment(FragmentManager fragmentManager, String bookId, int chapterNum) {
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        bundle.putInt("chapterNum", chapterNum);
        // Builds the same bookId and chapterNum bundle, but opens the catalogue screen through
        // ActivityLauncher using the application-wide context rather than a fragment transaction.
        com.tortemex.fread.bookview.helper2.ActivityLauncher.startCatalogMark(AppContextHolder.AppContext, bundle);
    }

    public static void requestReward(final AppCompatActivity activity, String mBookId, final RewardCallback callback) {
        // When the bookstore is hidden nothing is requested and the callback never fires. A null
        // success result is dropped, and a failure only shows a toast.
        if (AppGlobals.isBookstoreVisible(activity)) {
            new RewardInfoTask(activity, mBookId, new ResultCallback() {
                @Override
                public void success(Object object) {
                    if (object != null) {
                        RewardInfo rewardInfo = (RewardInfo) object;
                        callback.onReward(rewardInfo);
                    }
                }

                @Override
                public void fail(String message) {
                    ToastUtils2.showToast(message, false);
                }
            });
        }
    }

    public static void showCommentDialog(AppCompatActivity activity, String bookId) {
        if (AppGlobals.isBookstoreVisible(activity)) {
            // The comment form uses type 1 with the bookId as the third argument, while
            // showTipDialog uses type 0 with the bookId as the fourth.
            CommentDialog commentDialog = new CommentDialog(activity, 1, bookId, "");
        }
    }

    public static void showCommentDialogWithListener(AppCompatActivity activity, String bookId, CommentDialog.OnCommentPostedListener listener) {
        if (AppGlobals.isBookstoreVisible(activity)) {
            CommentDialog commentDialog = new CommentDialog(activity, 1, bookId, "", listener);
        }
    }

    public static RewardDialog createRewardView(AppCompatActivity activity, RewardInfo rewardInfo, String mBookId, boolean isPay, int type, boolean isShowTip) {
        // Unlike the other dialog helpers, this one is not gated on bookstore visibility and
        // returns the dialog to the caller.
        RewardDialog rewardDialog = new RewardDialog(activity, rewardInfo, mBookId, isPay, type, isShowTip);
        return rewardDialog;
    }

    public static void showTipDialog(AppCompatActivity activity, String bookId) {
        if (AppGlobals.isBookstoreVisible(activity)) {
            CommentDialog commentDialog = new CommentDialog(activity, 0, "", bookId);
        }
    }

    public static void showTipDialogWithListener(AppCompatActivity activity, String bookId, CommentDialog.OnCommentPostedListener listener) {
        if (AppGlobals.isBookstoreVisible(activity)) {
            CommentDialog commentDialog = new CommentDialog(activity, 0, "", bookId, listener);
        }
    }

    public static void shareBook(final AppCompatActivity activity, String bookId) {
        // Not gated on bookstore visibility. A non-null result opens a ShareDialog, and failures
        // are ignored without a message.
        new ShareInfoTask(activity, bookId, new ResultCallback() {
            @Override
            public void success(Object object) {
                if (object != null) {
                    NewShareInfo info = (NewShareInfo) object;
                    new ShareDialog(activity, info);
                }
            }

            @Override
            public void fail(String message) {

            }
        });
    }
}
