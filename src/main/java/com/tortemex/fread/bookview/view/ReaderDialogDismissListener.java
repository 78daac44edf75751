/*
 * Dismiss listener for the batch-buy dialog. When pendingPurchase is set and the activity is
 * alive, it shows the charge dialog again and clears the flag. onComplete clears the flag first,
 * so a finished purchase does not reopen it.
 */
package com.tortemex.fread.bookview.view;

import android.content.DialogInterface;

/**
 * 类说明：批量购买弹窗关闭回调。
 */

class ReaderDialogDismissListener implements DialogInterface.OnDismissListener {
    final BatchLoadCallback callback;

    ReaderDialogDismissListener(BatchLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!callback.activity.isDestroyed() && !callback.activity.isFinishing() && callback.activity.pendingPurchase && callback.activity.chargeDialog != null) {
            callback.activity.chargeDialog.show();
            callback.activity.pendingPurchase = false;
        }
    }
}
