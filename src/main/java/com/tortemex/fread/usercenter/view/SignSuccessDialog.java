/*
 * Shows a sign-in success notice with the gained amount and a header image chosen by type, and
 * reports to the caller's callback whenever it closes. The constructor stores its arguments and
 * calls show(), which leads to onCreate building the views from them.
 */
package com.tortemex.fread.usercenter.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.fread.commonlib.external.FYBookCallBack;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.usercenter.R;

/**
 * 页面描述：签到成功页面
 */
public class SignSuccessDialog extends BaseDialog implements View.OnClickListener {
    /**
     * 1 and 2 pick different header images; any other value keeps the layout's own image.
     */
    private int type;
    private String amount;
    private ImageView topImage;
    private TextView titleView;
    private FYBookCallBack callback;

    public SignSuccessDialog(Activity activity, int type, String amount, FYBookCallBack callback) {
        super(activity);
        this.type = type;
        this.amount = amount;
        this.callback = callback;
        show();
    }

    @Override
    public void onClick(View view) {
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.sign_success_tv);
        topImage = (ImageView) findViewById(R.id.sign_success_top_iv);
        findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // amount is placed after a plus sign and followed by the resource text; amount "20" gives
        // "+20" and then that text.
        String text = String.format("+%s" + AppContextHolder.appContext.getString(R.string.fy_book_scroll), amount);
        titleView.setText(text);
        if (type == 1) {
            topImage.setImageResource(R.mipmap.sign_addsuccess_bg);
        } else if (type == 2) {
            topImage.setImageResource(R.mipmap.sign_fill_success_bg);
        }
    }

    @Override
    public void dismiss() {
        // Runs for the exit button and outside taps alike; the callback always receives null, 0
        // and null.
        super.dismiss();
        if (callback != null) {
            callback.onCallback(null, 0, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews needs the content view set first, since it looks its views up by id.
        setContentView(R.layout.fy_sign_success_layout);
        initViews();
        setCanceledOnTouchOutside(true);
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


}
