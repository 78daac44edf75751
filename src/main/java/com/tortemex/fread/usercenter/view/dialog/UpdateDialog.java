/*
 * Shows an update dialog built from fy_dialog_update_layout, with a scrollable content text, a
 * title and two buttons. The constructor calls show(). With Android's Dialog, the first show runs
 * onCreate, which binds the view fields. The setters only take effect once those fields are bound;
 * the ones with a null check do nothing before then. onCreate binds the views before calling
 * super.onCreate, so whatever the base class does there runs with the layout already set.
 */
package com.tortemex.fread.usercenter.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.fread.usercenter.R;

public class UpdateDialog extends BaseDialog {
    public UpdateDialog(Context context) {
        super(context);
        show();
    }

    /**
     * Title-by-resource calls are swallowed here; the title is set only through showTitle.
     */
    @Override
    public void setTitle(int res) {
    }

    public void setContent(String content) {
        if (contentView != null)
            contentView.setText(content);
    }

    /**
     * Unlike the other setters this has no null check, so it needs onCreate to have bound
     * titleView first.
     */
    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);

    }

    private TextView contentView;
    private TextView titleView;
    private TextView firstButtonView;
    private Button secondButtonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fy_dialog_update_layout);
        contentView = findViewById(R.id.dialog_update_layout_tv_content);
        titleView = findViewById(R.id.dialog_update_layout_tv_title);
        // Lets long content text scroll inside the TextView itself instead of growing the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        ProgressBar progressBar = findViewById(R.id.dialog_update_layout_pb);
        firstButtonView = findViewById(R.id.dialog_update_layout_btn_1);
        secondButtonView = findViewById(R.id.dialog_update_layout_btn_2);
        super.onCreate(savedInstanceState);
    }

    /**
     * textId is a string resource id; the call does nothing until onCreate has bound the button.
     */
    public void setFirstButton(int textId, View.OnClickListener listener) {
        if (firstButtonView != null) {
            firstButtonView.setText(textId);
            firstButtonView.setOnClickListener(listener);
        }

    }

    public void setSecondButton(String text, View.OnClickListener listener) {
        if (secondButtonView != null) {
            secondButtonView.setOnClickListener(listener);
        }
    }

}
