/*
 * Prompt dialog that shows itself as soon as it is constructed and offers to open
 * FYBindPhoneActivity. onCreate inflates the layout, wires the confirm and close views to one
 * shared listener, and then calls the base initDialog.
 */
package com.tortemex.fread.commonlib.view.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.android.common.R;

/**
 *
 *  绑定手机弹窗
 */
public class BindPhoneDialog extends BaseDialog {

    /**
     * Used as the launch context for FYBindPhoneActivity when the confirm view is tapped.
     */
    private Context context;

    public BindPhoneDialog(Context context) {
        super(context);
        this.context = context;
        show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 初始化组件
     */
    private void bindViews() {
        // A tap outside does not close the prompt.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.ok_tv).setOnClickListener(clickListener);
        findViewById(R.id.close_iv).setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fy_dialog_bind_phone_layout);
        bindViews();
        super.initDialog(savedInstanceState);
    }

    /**
     * 监听事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.close_iv) {
                cancel();
            }
            if (id == R.id.ok_tv) {
                // The prompt is cancelled first and then the bind screen is started, so the prompt
                // does not remain open.
                cancel();
                context.startActivity(new Intent(context, FYBindPhoneActivity.class));
            }
        }
    };
}
