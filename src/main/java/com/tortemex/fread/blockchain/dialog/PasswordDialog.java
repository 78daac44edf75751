/*
 * Bottom-anchored, full-width dialog holding a PasswordEditText and a confirm button. On confirm
 * it passes the entered text, trimmed of surrounding whitespace, to the optional listener and then
 * dismisses; closing by touching outside reports nothing. The listener is read only at click time,
 * so it may be set after construction.
 */
package com.tortemex.fread.blockchain.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevia.common.dialog.BaseDialog;
import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.view.widget.PasswordEditText;

public class PasswordDialog extends BaseDialog {
    private PasswordEditText passwordInput;
    private LinearLayout parent;
    private TextView confirmButton;
    private OnPasswordConfirmListener listener;

    public PasswordDialog(Context context) {
        super(context);
        initViews();

    }

    private void initViews() {
        setCanceledOnTouchOutside(true);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay()
                .getMetrics(outMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = outMetrics.widthPixels;
        getWindow().setAttributes(layoutParams);
        // The content is set after the window attributes, and the parent's layout width is then
        // forced to the screen width so the layout fills the full-width window.
        setContentView(R.layout.dialog_password_layout);
        parent = (LinearLayout) findViewById(R.id.password_parent);
        parent.getLayoutParams().width = outMetrics.widthPixels;
        confirmButton = (TextView) findViewById(R.id.password_confirm);
        passwordInput = (PasswordEditText) findViewById(R.id.password_password);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Trimming turns " abc " into "abc"; an entry of only spaces arrives as an
                    // empty string, not null.
                    listener.onPasswordConfirmed(passwordInput.getText()
                            .toString()
                            .trim());
                }
                // Dismiss runs even without a listener, so the typed password is then discarded.
                dismiss();
            }
        });
    }

    public interface OnPasswordConfirmListener {
        void onPasswordConfirmed(String password);
    }

    public void setListener(OnPasswordConfirmListener listener) {
        this.listener = listener;
    }
}
