/*
 * A two-button message dialog with a title, scrollable content and a close view. Either
 * constructor calls show(), which runs onCreate to inflate the layout, cache the views and pick
 * one of BaseDialog's window setups from useAltLayout. The text and listener setters then work on
 * those cached views. Each button setter comes in a String form and a string-resource form.
 */
package com.melrevia.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrevia.common.R;

public class TextDialog extends BaseDialog {
    private TextView titleView;
    private TextView contentView;
    private Button leftButton;
    private Button rightButton;
    private View closeView;

    private boolean useAltLayout = false;

    public TextDialog(Context context, boolean useAltLayout) {
        super(context);
        // Must be set before show(), because show() runs onCreate, which reads this flag to choose
        // the window setup.
        this.useAltLayout = useAltLayout;
        show();
    }

    /**
     * Leaves useAltLayout false, so onCreate uses initDefaultWindow.
     */
    public TextDialog(Context context) {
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
        // Has no null check, so titleView must already be set by onCreate, which show() in the
        // constructor triggers.
        titleView.setText(string);
    }

    /**
     * 设置左侧按钮的文字以及click监听
     */
    public void setLeftButtonText(String str, View.OnClickListener onClick) {
        if (leftButton != null) {
            leftButton.setText(str);
            leftButton.setOnClickListener(onClick);
        }
    }

    /**
     * Takes a string resource ID rather than text; TextView resolves it.
     */
    public void setLeftButtonTextRes(int id, View.OnClickListener onClick) {
        if (leftButton != null) {
            leftButton.setText(id);
            leftButton.setOnClickListener(onClick);
        }
    }

    public void setRightButtonText(String str, View.OnClickListener onClick) {
        if (rightButton != null) {
            rightButton.setText(str);
            rightButton.setOnClickListener(onClick);
        }
    }

    public void setRightButtonTextRes(int id, View.OnClickListener onClick) {
        if (rightButton != null) {
            rightButton.setText(id);
            rightButton.setOnClickListener(onClick);
        }
    }

    /**
     * Any call makes the close view visible, even with a null listener; otherwise it keeps the
     * visibility given by the layout.
     */
    public void setCloseListener(View.OnClickListener onClick) {
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(onClick);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.le_hd_dialog_textview_layout);
        titleView = (TextView) findViewById(R.id.dialog_tv_title);
        contentView = (TextView) findViewById(R.id.dialog_tv_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        leftButton = (Button) findViewById(R.id.dialog_tv_layout_btn_left);
        rightButton = (Button) findViewById(R.id.dialog_tv_layout_btn_right);
        closeView = findViewById(R.id.dialog_textview_close);
        setCanceledOnTouchOutside(true);

        if (useAltLayout) {
            super.initAltWindow(bundle);
        } else {
            super.initDefaultWindow(bundle);
        }
    }
}
