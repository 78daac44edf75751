/*
 * Wraps a possibly null Dialog so callers can dismiss it without a null check of their own.
 */
package com.melrevia.common.view.dialog;

import android.app.Dialog;

/**
 * Holder of a progress dialog; dismiss closes it.
 */
public class CustomProgressdialog {
    private Dialog dialog;

    public CustomProgressdialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Does nothing when the holder was built with null.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
