/*
 * Dismiss listener that BatchLoadCallback.fail sets on the download dialog. On dismissal it
 * unregisters the dialog currently held in the activity's readerDialog field from its bus.
 */
package com.tortemex.fread.bookview.view;

import android.content.DialogInterface;

/**
 * 类说明：章节下载弹窗关闭回调。
 */

class ChapterDialogDismissListener implements DialogInterface.OnDismissListener {
    final BatchLoadCallback callback;

    ChapterDialogDismissListener(BatchLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.activity.readerDialog.unregisterBus();
    }
}
