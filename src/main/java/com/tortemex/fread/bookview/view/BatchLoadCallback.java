/*
 * Receives the result of the BatchChapterListTask that BookViewActivity.fetchBatchInfo starts, and
 * chooses which purchase or download dialog the activity shows. On success, a buy-whole-book
 * result opens a new BuyBookDialog. Any other success reuses or creates the activity's
 * BatchBuyDialog and wires it to BatchDialogCallback and ReaderDialogDismissListener. On failure,
 * type 1 only shows a toast, while every other type opens a DownloadDirectDialog. Every listener
 * created here keeps a reference to this object, so it can reach the activity's dialog fields and
 * flags later.
 */
package com.tortemex.fread.bookview.view;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.CommonUtils;
import com.tortemex.fread.bookview.view.batchbuy.BatchBuyDialog;
import com.tortemex.fread.bookview.view.batchbuy.BuyBookDialog;
import com.tortemex.fread.bookview.view.batchbuy.DownloadDirectDialog;
import com.tortemex.fread.bookview.view.download.bean.DownloadBookInfo;
import com.tortemex.fread.bookview.model.BatchListInfo;

/**
 * 类说明：批量购买信息获取结果回调。
 */

class BatchLoadCallback implements ResultCallback {
    final BookViewActivity activity;
    /**
     * type and exitType are copied onto the result list. fetchBatchInfo passes the same chapter
     * number as both chapterIndex and chapterNum.
     */
    final int type, exitType, chapterIndex, chapterNum;

    BatchLoadCallback(BookViewActivity activity, int type, int exitType, int chapterIndex, int chapterNum) {
        this.activity = activity;
        this.type = type;
        this.exitType = exitType;
        this.chapterIndex = chapterIndex;
        this.chapterNum = chapterNum;
    }

    @Override
    public void success(Object obj) {
        // A null result is ignored, which leaves any loading or charge dialog as it was.
        BatchListInfo listInfo = (BatchListInfo) obj;
        if (listInfo != null) {
            listInfo.setType(type);
            listInfo.setExit_type(exitType);
            // The charge dialog is dismissed but its field is kept, so a dismiss listener can show
            // it again while pendingPurchase is set.
            if (activity.chargeDialog != null && activity.chargeDialog.isDialogShowing())
                activity.chargeDialog.dismiss();
            if (listInfo.getBookInfo().isBuyBook()) {
                if (activity.book != null) {
                    activity.book.getBookName();
                }
                //若已打开购书界面，则先关闭
                if (activity.purchaseDialog != null && activity.purchaseDialog.isDialogShowing()) {
                    activity.purchaseDialog.dismiss();
                    activity.purchaseDialog = null;
                }
                // A new dialog is built every time, so its dismiss listener is bound to this
                // request.
                activity.purchaseDialog = new BuyBookDialog(activity);
                activity.purchaseDialog.setOnDismissListener(new PurchaseDialogDismissListener(BatchLoadCallback.this));
                DownloadBookInfo downloadInfo = new DownloadBookInfo();
                downloadInfo.setBookId(activity.book.getBookId());
                downloadInfo.setBookName(activity.book.getBookName());
                downloadInfo.setBookType(activity.bookType);
                // The enter type is 2 for any non-zero type and 3 for type 0. For example, the
                // charge dialog's fetchBatchInfo(chapter, 1, 13) gives 2, and the download paths
                // that pass 0 give 3.
                downloadInfo.setEnterType(type != 0 ? 2 : 3);
                downloadInfo.setChapterNum(chapterIndex);
                activity.purchaseDialog.setupDialog(listInfo, downloadInfo, activity.book, type, listInfo.getAccountInfo());
            } else {
                // An existing dialog is reused. BatchDialogCallback nulls this field on completion
                // or dismissal, so a new dialog follows those.
                if (activity.batchBuyDialog == null) {
                    activity.batchBuyDialog = new BatchBuyDialog(activity);
                }
                // The listeners are set again on every load, so they point at the latest request.
                activity.batchBuyDialog.setOnDismissListener(new ReaderDialogDismissListener(BatchLoadCallback.this));
                activity.batchBuyDialog.setListener(new BatchDialogCallback(BatchLoadCallback.this));
                DownloadBookInfo downloadInfo = new DownloadBookInfo();
                downloadInfo.setBookId(activity.book.getBookId());
                downloadInfo.setBookName(activity.book.getBookName());
                downloadInfo.setBookType(activity.bookType);
                downloadInfo.setEnterType(type != 0 ? 2 : 3);
                downloadInfo.setChapterNum(chapterIndex);
                activity.batchBuyDialog.show2(listInfo, downloadInfo);
            }
        }
    }

    @Override
    public void fail(String message) {
        // Type 1 comes from the charge dialog's batch button or from a VIP chapter in
        // openDirectoryChapter. It only shows the message.
        if (type == 1)
            CommonUtils.showToast(message, false);
        else {
            if (activity.readerDialog != null && activity.readerDialog.isShowing()) {
                activity.readerDialog.dismiss();
            }
            // A showing download dialog is dismissed and replaced. The new dialog's dismiss
            // listener unregisters it from its bus.
            activity.readerDialog = new DownloadDirectDialog(activity);
            activity.readerDialog.setOnDismissListener(new ChapterDialogDismissListener(BatchLoadCallback.this));
            // Without a book, the dialog is created but never shown.
            if (activity.book != null) {
                DownloadBookInfo downloadInfo = new DownloadBookInfo();
                downloadInfo.setBookId(activity.book.getBookId());
                downloadInfo.setBookName(activity.book.getBookName());
                downloadInfo.setBookType(activity.bookType);
                downloadInfo.setEnterType(3);
                downloadInfo.setChapterNum(chapterIndex);
                activity.readerDialog.showDownloadDirect(downloadInfo, true, true ,true);
            }
        }
    }
}
