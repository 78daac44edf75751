/*
 * Dismiss listener for the whole-book purchase dialog built in BatchLoadCallback. It unregisters
 * that dialog from EventBus. When pendingPurchase is set and the activity is still alive, it shows
 * the charge dialog again and clears the flag.
 */
package com.tortemex.fread.bookview.view;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明：购买弹窗关闭回调。
 */

class PurchaseDialogDismissListener implements DialogInterface.OnDismissListener {
    final BatchLoadCallback callback;

    PurchaseDialogDismissListener(BatchLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(callback.activity.purchaseDialog);
        if (!callback.activity.isDestroyed() && !callback.activity.isFinishing() && callback.activity.pendingPurchase && callback.activity.chargeDialog != null) {
            callback.activity.chargeDialog.show();
            callback.activity.pendingPurchase = false;
        }
    }
}
