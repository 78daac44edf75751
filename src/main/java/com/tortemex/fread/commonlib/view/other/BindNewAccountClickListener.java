/*
 * Handles the "bind new account" button of the bind-failure dialog. It opens a non-cancelable
 * confirmation dialog whose confirm button hands off to ConfirmRebindClickListener, and then
 * closes the failure dialog. Later steps reach the activity, phone and auth code through this
 * listener's callback field.
 */
package com.tortemex.fread.commonlib.view.other;

import android.text.TextUtils;
import android.view.View;

import com.melrevia.common.utils.EncodeUtils;
import com.melrevia.common.dialog.TextDialog;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.UserInfoManager;

import java.io.UnsupportedEncodingException;

class BindNewAccountClickListener implements View.OnClickListener {
    /**
     * Read by ConfirmRebindClickListener and RebindCallback to reach the activity, the phone
     * number and the auth code.
     */
    final BindPhoneCallback callback;
    /**
     * The bind-failure dialog that owns this button; it is cancelled after the confirmation dialog
     * appears.
     */
    final TextDialog dialog;

    BindNewAccountClickListener(BindPhoneCallback callback, TextDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UserInfoManager sharedPreferences = new UserInfoManager();
        String username = sharedPreferences.getString("username");
        if (!TextUtils.isEmpty(username)) {
            try {
                new String(EncodeUtils.decode(username), sharedPreferences.getCharsetName());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // This local variable shadows the field: it is the new confirmation dialog, while
        // this.dialog is still the failure dialog that is closed at the end.
        final TextDialog dialog = new TextDialog(callback.activity);
        dialog.setCancelable(false);
        dialog.setTitleText(AppContextHolder.AppContext
                .getString(R.string.fy_give_up_original_account));
        dialog.setContentText(callback.activity.getString(R.string.fy_bind_phone_rebind));
        dialog.setLeftButtonText(AppContextHolder.AppContext
                        .getString(R.string.fy_cancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
        dialog.setRightButtonText(AppContextHolder.AppContext
                        .getString(R.string.fy_confirm),
                new ConfirmRebindClickListener(this, dialog));
        dialog.show();
        this.dialog.cancel();
    }
}
