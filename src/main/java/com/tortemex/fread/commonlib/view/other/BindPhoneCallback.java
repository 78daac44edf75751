/*
 * Receives the outcome of the first BindPhoneTask started by FYBindPhoneActivity. Each outcome
 * re-enables the activity's submit button, which submitBindPhone disabled before sending. Success
 * stores the bound phone through onBindPhoneSuccess. A bind error opens a dialog offering a choice
 * between the original account and rebinding to a new one.
 */
package com.tortemex.fread.commonlib.view.other;

import android.view.View;

import com.melrevia.common.dialog.TextDialog;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.api.task.BindPhoneTask;

class BindPhoneCallback implements BindPhoneTask.BindPhoneListener {
    final FYBindPhoneActivity activity;
    final String phone;
    final String authCode;

    BindPhoneCallback(FYBindPhoneActivity activity, String phone, String authCode) {
        this.activity = activity;
        this.phone = phone;
        this.authCode = authCode;
    }

    @Override
    public void onBindError(String warnMessage) {
        activity.submitButton.setEnabled(true);
        final TextDialog textDialog = new TextDialog(activity);
        // The dialog cannot be cancelled, so only the close icon or one of the two choice buttons
        // can remove it.
        textDialog.setCancelable(false);
        textDialog.setTitleText(AppContextHolder.AppContext.getString(R.string.fy_bindings_failure));
        textDialog.setContentText(warnMessage);
        textDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.cancel();
            }
        });
        // Both choice listeners get this callback and the dialog, so they can reach the activity
        // and close this dialog.
        textDialog.setRightButtonText(AppContextHolder.AppContext.getString(R.string.fy_original_account_login), new OriginalAccountLoginClickListener(this, textDialog));
        textDialog.setLeftButtonText(AppContextHolder.AppContext.getString(R.string.fy_bind_new_account), new BindNewAccountClickListener(this, textDialog));
        textDialog.show();
    }

    @Override
    public void fail(String msg) {
        // A plain failure only restores the button; no message is shown here.
        activity.submitButton.setEnabled(true);
    }

    @Override
    public void success(Object o) {
        activity.submitButton.setEnabled(true);
        activity.onBindPhoneSuccess(phone);
    }
}
