/*
 * Title-and-message dialog with cancel and confirm buttons, built from dialog_normal_layout. The
 * constructor sets the layout and looks up the views at once, so setTitle, setContent and
 * setCustomView can be called right after construction. With showConfirm false it becomes a
 * one-button notice: the confirm button and its separator line are hidden and the cancel button is
 * relabelled. Both buttons notify the optional ButtonListener and then dismiss.
 */
package com.tortemex.fread.blockchain.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevia.common.dialog.BaseDialog;
import com.talnoria.blockChain.R;
import com.tortemex.fread.app.AppContextHolder;

public class NormalDialog extends BaseDialog {

    private LinearLayout buttonParent;
    private TextView title;
    private TextView content;
    private TextView cancelButton;
    private TextView confirmButton;
    private View buttonLine;
    private  View customView;
    private ButtonListener listener;

    public NormalDialog(Context context, boolean showConfirm) {
        super(context);
        setCanceledOnTouchOutside(true);
        // This must come before initViews, because findViewById finds nothing until the layout is
        // set, and the click-listener setup would then throw NullPointerException.
        setContentView(R.layout.dialog_normal_layout);
        initViews();
        if (!showConfirm) {
            cancelButton.setText(AppContextHolder.getString(R.string.fy_see_it));
            confirmButton.setVisibility(View.GONE);
            buttonLine.setVisibility(View.GONE);
        }
    }

    private void initViews() {
    buttonParent = (LinearLayout)findViewById(R.id.normal_parent);
        title = (TextView) findViewById(R.id.normal_title);
        content = (TextView) findViewById(R.id.normal_content);
        cancelButton = (TextView) findViewById(R.id.normal_cancel);
        confirmButton = (TextView) findViewById(R.id.normal_confirm);
        buttonLine = findViewById(R.id.normal_btn_line);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Returns this so title and content setters can be chained.
     */
    public NormalDialog setTitle(String value) {
        title.setText(value);
        return this;
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public interface ButtonListener {
        void onConfirm();

        void cancel();
    }

    public NormalDialog setContent(String value) {
        content.setText(value);
        return this;
    }

    // Replaces the content text view with the given view at the same position.
    public void setCustomView(View view) {
customView = view;
        // The index is taken before removal so the new view takes content's slot; on a second call
        // content is no longer a child, indexOfChild gives -1, and addView with -1 appends at the
        // end.
        int index = buttonParent.indexOfChild(content);
        buttonParent.removeView(content);
        buttonParent.addView(customView, index);
    }


}
