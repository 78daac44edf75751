/*
 * A three-button message dialog with a title and scrollable content, using left, center-right and
 * right buttons. The constructor calls show(), which runs onCreate to inflate the layout, cache
 * the views and set up the window through BaseDialog before any setter is used. Each button setter
 * sets the label and replaces the click listener in one call, and does nothing when that button
 * view is null.
 */
package com.melrevia.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrevia.common.R;

public class TripleTextDialog extends BaseDialog {
    private TextView titleView;
    private TextView contentView;
    private Button leftButton;
    private Button centerRightButton;
    private Button rightButton;

    /**
     * Read only in onCreate to choose between initAltWindow and initDefaultWindow; it holds false
     * when the constructor's show() triggers onCreate.
     */
    private boolean useAltLayout = false;

    public TripleTextDialog(Context context) {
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
        // Has no null check, so it relies on onCreate, run by show() in the constructor, having
        // set titleView.
        titleView.setText(string);
    }

    /**
     * 设置左侧按钮的文字以及click监听
     */
    public void setLeftButton(String string, View.OnClickListener onClick) {
        if (leftButton != null) {
            leftButton.setText(string);
            leftButton.setOnClickListener(onClick);
        }
    }

    public void setRightButton(String string, View.OnClickListener onClick) {
        if (rightButton != null) {
            rightButton.setText(string);
            rightButton.setOnClickListener(onClick);
        }
    }

    public void setCenterRightButton(String string, View.OnClickListener onClick) {
        if (centerRightButton != null) {
            centerRightButton.setText(string);
            centerRightButton.setOnClickListener(onClick);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.le_hd_dialog_three_textview_layout);
        titleView = (TextView) findViewById(R.id.dialog_tv_title);
        contentView = (TextView) findViewById(R.id.dialog_tv_content);
        // Lets long content scroll inside the TextView instead of being cut off.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        leftButton = (Button) findViewById(R.id.dialog_tv_layout_btn_left);
        rightButton = (Button) findViewById(R.id.dialog_tv_layout_btn_right);
        centerRightButton = (Button) findViewById(R.id.dialog_tv_layout_center_right);
        findViewById(R.id.dialog_textview_close);
        setCanceledOnTouchOutside(true);

        if (useAltLayout) {
            super.initAltWindow(bundle);
        } else {
            super.initDefaultWindow(bundle);
        }
    }
}
