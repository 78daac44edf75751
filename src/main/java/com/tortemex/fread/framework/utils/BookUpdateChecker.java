/*
 * Fetches chapter update information for a set of books and uses it to show update badges and to
 * bring stored chapter counts up to date. checkUpdates builds a BookUpdateTask whose success
 * result replaces updateInfos, sets updated and calls the callback. updateBadge and
 * syncChapterCount do nothing until that has happened. Entries are matched to books by id and
 * type. When the remote count is larger, syncChapterCount writes it into the stored record through
 * HistoryDao. It also copies the remote count onto the passed BookInfo whenever a match is found.
 */
package com.tortemex.fread.framework.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.api.task.BookUpdateTask;
import com.tortemex.fread.bookdirectory.HistoryDao;
import com.tortemex.fread.commonlib.model.BookUpdateInfo;
import com.tortemex.fread.commonlib.model.read.BookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍更新检查
 */
public class BookUpdateChecker {

    /**
     * 书籍更新信息列表
     */
    private List<BookUpdateInfo> updateInfos = new ArrayList<>();


    /**
     * 是否更新
     */
    private boolean updated;

    /**
     * 成功回调
     */
    public interface CheckCallback{
        void onChecked();
    }

    /**
     * 检测更新
     */
    public void checkUpdates(AppCompatActivity activity, List<BookInfo> bookInfos, CheckCallback callback){
        CheckUtils.defaultStatus();
        // A null or empty list returns without calling the callback, so a caller waiting on
        // onChecked gets no signal.
        if (bookInfos == null || bookInfos.isEmpty()) {
            return;
        }
        CheckUtils.defaultStatus();
        BookUpdateTask bookUpdateTask = new BookUpdateTask(activity, bookInfos, new ResultCallback() {
            @Override
            public void fail(String errorMsg) {
                // On failure, updated and updateInfos stay as they were and the callback is not
                // called, so badges keep any earlier successful result.
                CheckUtils.checkAlt(("errorMsg:" + errorMsg));
            }

            @Override
            public void success(Object msg) {
                CheckUtils.defaultStatus();
                updateInfos.clear();
                // msg is cast unchecked, so a result that is not a list throws here.
                updateInfos.addAll((List<BookUpdateInfo>) msg);

                // The flag is set only on success and never cleared, so later calls keep using the
                // last successful result.
                updated = true;
                callback.onChecked();
            }
        });
    }

    public void updateBadge(BookInfo bookInfo, View badge){
        // Before any successful check, the badge is left as it is rather than hidden.
        if (!updated) {
            return;
        }
        BookUpdateInfo updateInfo = findUpdateInfo(bookInfo);
        if (updateInfo != null) {
            // The badge shows only when the remote count is strictly larger: 120 remote against
            // 118 local shows it, and 120 against 120 hides it.
            if (updateInfo.getChapterTotalNum() > bookInfo.getChapterTotalSize()) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public interface SyncCallback{
        void onSynced();
    }

    /**
     * Type 0 syncs a book record and may call back, type 1 syncs a comic record, and any other
     * type syncs a book record; only type 0 ever calls the callback.
     */
    public void syncChapterCount(BookInfo bookInfo, int type, SyncCallback callback){
        CheckUtils.defaultStatus();
        if (!updated) {
            // Without a successful check there is no data, and the callback is not called.
            return;
        }
        BookUpdateInfo updateInfo = findUpdateInfo(bookInfo);
        if (updateInfo != null) {
            CheckUtils.defaultStatus();
            if (type == 0) {
                CheckUtils.defaultStatus();
                BookInfo local = new HistoryDao().getBookInfo(bookInfo.getBookId());
                // A book missing from history still gets the callback, but nothing is saved.
                if (local == null) {
                    CheckUtils.defaultStatus();
                    if (callback != null) {
                        callback.onSynced();
                    }
                }
                if (local != null) {
                    // Only a larger remote count is written, so an equal or smaller one leaves
                    // both storage and the callback alone.
                    if (updateInfo.getChapterTotalNum() > local.getChapterTotalSize()) {
                        //更新书架已有数据
                        local.setChapterTotalSize(updateInfo.getChapterTotalNum());
                        new HistoryDao().saveBook(local,true);
                        CheckUtils.defaultStatus();
                        if (callback != null) {
                            callback.onSynced();
                        }

                    }
                }

            } else if (type == 1) {
                // Comics are looked up with getComicInfo, and this branch never calls the
                // callback.
                BookInfo local = new HistoryDao().getComicInfo(bookInfo.getBookId());
                if (local != null) {
                    if (updateInfo.getChapterTotalNum() > local.getChapterTotalSize()) {
                        //更新书架已有数据
                        local.setChapterTotalSize(updateInfo.getChapterTotalNum());
                        new HistoryDao().saveBook(local,true);
                    }
                }
            } else {
                CheckUtils.defaultStatus();
                BookInfo local = new HistoryDao().getBookInfo(bookInfo.getBookId());
                if (local != null) {
                    if (updateInfo.getChapterTotalNum() > local.getChapterTotalSize()) {
                        //更新书架已有数据
                        local.setChapterTotalSize(updateInfo.getChapterTotalNum());
                        new HistoryDao().saveBook(local,true);
                    }
                }
            }
            // The caller's BookInfo takes the remote count whenever a match exists, even when that
            // count is smaller or storage was not touched.
            bookInfo.setChapterTotalSize(updateInfo.getChapterTotalNum());
        }
    }




    /**
     * 查找目标
     */
    private BookUpdateInfo findUpdateInfo(BookInfo bookInfo) {
        if (updateInfos != null && !updateInfos.isEmpty()) {
            for (BookUpdateInfo updateInfo : updateInfos) {
                // equals is called on the update entry's id, so that id must not be null.
                if (updateInfo.getBookId().equals(bookInfo.getBookId())) {
                    // Book type 0 pairs with update type 2, type 1 with type 1, and type 2 with
                    // type 3; a book of any other type never matches.
                    if ((bookInfo.getType() == 0 && updateInfo.getType() == 2)
                            || (bookInfo.getType() == 1 && updateInfo.getType() == 1)
                            || (bookInfo.getType() == 2 && updateInfo.getType() == 3)
                    ) {
                        // If the list holds duplicates, the first matching entry wins.
                        return updateInfo;
                    }
                }
            }
            return null;
        }
        return null;
    }
}
