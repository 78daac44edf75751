/*
 * A message dialog with a title, scrollable content and one button. The constructor calls show(),
 * which runs onCreate to inflate the layout and cache the three views, so the setters can be used
 * as soon as the object exists.
 */
package com.melrevia.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrevia.common.R;

public class SingleButtonDialog extends BaseDialog {
    private TextView titleView;
    private TextView contentView;
    private Button button;

    public SingleButtonDialog(Context context) {
        super(context);
        show();
    }

    /**
     * 设置Text
     */
    public void setContentText(String string) {
        if (contentView != null) {
            contentView.setText(string);
        }
    }

    public void setTitleText(String string) {
        // Has no null check, so it depends on onCreate having already set titleView through show()
        // in the constructor.
        titleView.setText(string);
    }

    /**
     * 设置按钮的文字以及click监听
     */
    public void setButtonText(String string, View.OnClickListener onClick) {
        if (button != null) {
            button.setText(string);
            button.setOnClickListener(onClick);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.le_hd_single_button_dialog_textview_layout);
        titleView = (TextView) findViewById(R.id.dialog_tv_title);
        contentView = (TextView) findViewById(R.id.dialog_tv_content);
        // Lets content longer than the view's height scroll inside the TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        button = (Button) findViewById(R.id.dialog_tv_layout_btn_left);
        setCanceledOnTouchOutside(true);

        super.initDefaultWindow(bundle);
    }
}
