/*
 * Handles the original-account-login choice in the bind-failure dialog. It shows a one-button tip
 * with login guidance, whose button only closes the tip, and then cancels the failure dialog. No
 * login or navigation happens here.
 */
package com.tortemex.fread.commonlib.view.other;

import android.view.View;

import com.melrevia.common.dialog.SingleButtonDialog;
import com.melrevia.common.dialog.TextDialog;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;

class OriginalAccountLoginClickListener implements View.OnClickListener {
    final BindPhoneCallback callback;
    final TextDialog dialog;

    OriginalAccountLoginClickListener(BindPhoneCallback cb, TextDialog d) {
        callback = cb;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        final SingleButtonDialog tipDialog = new SingleButtonDialog(
                callback.activity);
        tipDialog.setTitleText(AppContextHolder.AppContext
                .getString(R.string.fy_tips));
        tipDialog
                .setContentText(AppContextHolder.AppContext.getString(
                        R.string.fy_login_guidance));
        tipDialog.setButtonText(
                AppContextHolder.AppContext.getString(R.string.fy_exit),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        tipDialog.cancel();
                    }
                });
        tipDialog.show();
        // Runs after the tip is shown. The submit button stays enabled, as onBindError left it.
        dialog.cancel();
    }
}
