/*
 * Confirm button of the rebind dialog. It closes that dialog and starts a second BindPhoneTask
 * with the same activity, phone and auth code, with the extra boolean set to true, and reports to
 * RebindCallback.
 */
package com.tortemex.fread.commonlib.view.other;

import android.view.View;

import com.melrevia.common.dialog.TextDialog;
import com.tortemex.fread.api.task.BindPhoneTask;

class ConfirmRebindClickListener implements View.OnClickListener {
    final BindNewAccountClickListener listener;
    final TextDialog dialog;

    ConfirmRebindClickListener(BindNewAccountClickListener listener, TextDialog d) {
        this.listener = listener;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // The true argument is the only difference from the first request in submitBindPhone.
        new BindPhoneTask(listener.callback.activity, listener.callback.phone
                , listener.callback.authCode, true, new RebindCallback(this));
    }
}
