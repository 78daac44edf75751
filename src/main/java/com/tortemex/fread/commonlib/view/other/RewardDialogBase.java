package com.tortemex.fread.commonlib.view.other;

import android.view.View;

import com.melrevia.common.dialog.BaseDialog;

/**
 * Shares the dialog base and click-listener contract with RewardDialog; it is built with a null
 * argument to the superclass.
 */
public abstract class RewardDialogBase extends BaseDialog implements View.OnClickListener {

    protected RewardDialogBase() {
        super(null);
    }
}
