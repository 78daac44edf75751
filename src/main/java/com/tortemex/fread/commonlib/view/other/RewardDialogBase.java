package com.tortemex.fread.commonlib.view.other;

import android.content.Context;
import android.view.View;

import com.melrevia.common.dialog.BaseDialog;

/**
 * Shares the dialog base and click-listener contract with RewardDialog.
 */
public abstract class RewardDialogBase extends BaseDialog implements View.OnClickListener {

    protected RewardDialogBase(Context context) {
        super(context);
    }
}
