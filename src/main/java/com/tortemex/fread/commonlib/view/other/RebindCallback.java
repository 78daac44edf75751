/*
 * Result handler for the rebind BindPhoneTask. On success it follows the listener chain back to
 * the activity and phone and calls onBindPhoneSuccess; on failure it does nothing.
 */
package com.tortemex.fread.commonlib.view.other;

import com.melrevia.common.callback.ResultCallback;

class RebindCallback implements ResultCallback {
    final ConfirmRebindClickListener listener;

    RebindCallback(ConfirmRebindClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(Object o) {
        BindPhoneCallback callback = listener.listener.callback;
        callback.activity.onBindPhoneSuccess(callback.phone);
    }

    @Override
    public void fail(String msg) {

    }
}
