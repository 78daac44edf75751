/*
 * Shows a dialog with a text message, a remote image and two buttons: the exit button finishes the
 * host activity and the cancel button closes the dialog. The constructor stores its arguments and
 * calls show() at once. Showing the dialog runs onCreate, which sets the layout and calls
 * initViews to fill the views from the stored fields. Each call to this dialog's dismiss reports
 * to the supplied callback with a null object, code 0 and a null type.
 */
package com.tortemex.android.view.exit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.fread.commonlib.external.FYBookCallBack;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.reader.R;

public class ExitDialog extends BaseDialog implements View.OnClickListener {
    private Activity activity;

    private TextView exitButton;

    private TextView cancelButton;

    private TextView detailView;

    private String message;

    private ImageView picView;

    private String picUrl;

    private FYBookCallBack callback;

    /**
     * The fields are assigned before show() because the first show() runs onCreate, and onCreate
     * reads message and picUrl through initViews.
     */
    public ExitDialog(Activity activity, String message, String picUrl, FYBookCallBack callBack) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.picUrl = picUrl;
        this.callback = callBack;
        show();
    }

    private void initViews() {

        detailView = (TextView) findViewById(R.id.exit_detail);

        exitButton = (TextView) findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);

        picView = findViewById(R.id.exit_pic_iv);

        // Concatenating "" turns a null message into the text "null" instead of passing null to
        // setText.
        detailView.setText(message + "");

        ImageLoadUtils.loadImage(picView,picUrl);

    }

    @Override
    public void dismiss() {
        // The callback runs only after the base dismissal and only when one was given.
        super.dismiss();

        if (callback != null) {
            callback.onCallback(null, 0, null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_btn:
                // This branch finishes the activity but does not call dismiss itself, so the
                // callback is not triggered from here.
                activity.finish();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because findViewById looks in this layout and a
        // null view would make setOnClickListener throw.
        setContentView(R.layout.dialog_exit_layout);
        initViews();
        setCanceledOnTouchOutside(true);
        super.initWindow(savedInstanceState);
    }
}
