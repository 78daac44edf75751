/*
 * Listener for the batch-buy dialog that BatchLoadCallback installs. It reads and changes the
 * BookViewActivity reached through that callback. A purchase request either fetches batch info
 * directly, shows the chapter download dialog when logged out, or shows a loading dialog and loads
 * the directory. Completion reopens a chapter, and both completion and dismissal tear the dialog
 * down.
 */
package com.tortemex.fread.bookview.view;

import android.text.TextUtils;

import com.melrevia.common.view.base.CancelCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.view.batchbuy.BatchBuyDialog;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.framework.utils.CheckUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明：批量购买弹窗回调。
 */

class BatchDialogCallback implements BatchBuyDialog.BatchBuyListener {
    /**
     * Gives access to the shared activity fields and to the chapter number the batch load was
     * requested for.
     */
    final BatchLoadCallback callback;

    BatchDialogCallback(BatchLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPurchaseNeedsReader() {
        // Starts at chapter 1 when nothing is rendered yet. A non-positive current chapter is also
        // sent as 1 when fetching.
        int chapterNum = 1;
        if (callback.activity.bookView != null && callback.activity.bookView.getCurrentChapterInfo() != null) {
            chapterNum = callback.activity.bookView.getCurrentChapterInfo().getChapterNum();
        }
        //免费书籍或包月用户直接获取批量信息，否则加载目录
        if ((callback.activity.book != null && callback.activity.book.isFree()) || (!TextUtils.isEmpty(callback.activity.bookType) && callback.activity.bookType.equals("4") && callback.activity.monthly))
            if (AppGlobals.isLoggedIn()) {
                callback.activity.fetchBatchInfo(chapterNum > 0 ? chapterNum : 1, 0, 11);
            } else {
                // The logged-out path passes the book's stored chapter number, not the chapterNum
                // computed above.
                callback.activity.showChapterDialog(callback.activity, callback.activity.book.getChapterNum(), callback.activity);
            }
        else {
            // The loading dialog's cancel does nothing. It is hidden later by dismissDialog2
            // inside openDirectoryChapter, which loadDirectory reaches.
            callback.activity.showDialog(AppContextHolder.context.getString(com.tortemex.android.common.R.string.fy_load_data), false, new CancelCallback() {
                @Override
                public void cancel() {
                }
            });
            callback.activity.loadDirectory();
        }
    }

    @Override
    public void onComplete() {
        // Clearing pendingPurchase before the dismiss below stops ReaderDialogDismissListener from
        // showing the single-chapter charge dialog again after a completed purchase.
        callback.activity.pendingPurchase = false;
        CheckUtils.defaultStatus();
        callback.activity.openChapter(callback.chapterNum, 0, false, false);
        callback.activity.batchBuyDialog.dismiss();
        // Unregisters the dialog from EventBus before dropping it. Nulling the field makes
        // BatchLoadCallback.success build a new dialog next time.
        EventBus.getDefault().unregister(callback.activity.batchBuyDialog);
        callback.activity.batchBuyDialog = null;
    }

    @Override
    public boolean onDismiss() {
        // Same teardown as onComplete, but no chapter is reopened. pendingPurchase is left as it
        // is, so the dismiss listener can still bring back the charge dialog.
        callback.activity.batchBuyDialog.dismiss();
        EventBus.getDefault().unregister(callback.activity.batchBuyDialog);
        callback.activity.batchBuyDialog = null;
        return true;
    }
}
