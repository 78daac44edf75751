/*
 * Shows a download prompt for a book, with a description and a bottom button that reports a login
 * tap to a registered listener. showDownloadDirect shows the dialog, then looks up its views and
 * hides the description and bottom button when any of its three flags is true. Tapping the blank
 * area or the close icon dismisses it, and on dismiss it unregisters itself from the default
 * EventBus.
 */
package com.tortemex.fread.bookview.view.batchbuy;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.download.bean.DownloadBookInfo;
import com.tortemex.fread.bookview.view.download.dialog.BookDownloadDialog;
import com.tortemex.fread.framework.utils.CheckUtils;

public class DownloadDirectDialog extends BookDownloadDialog {

    private ImageView closeView;//关闭按钮
    private TextView descView; //说明
    private RelativeLayout bottomBtnLayout; //登陆按钮布局
    private Button buyButton; //底部按钮

    public DownloadDirectDialog(AppCompatActivity activity) {
        super(activity);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CheckUtils.defaultStatus();
        super.onCreate(savedInstanceState);
        addDetailView(R.layout.fy_download_direct);

        // A tap on the blank area closes the dialog.
        findViewById(R.id.fy_buy_book_layout_btn_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(DownloadDirectDialog.this);
            }
        });
    }

    @Override
    public void dismiss() {
        CheckUtils.defaultStatus();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.rl_bottom_btn) {
            // With no listener set, tapping the bottom button does nothing.
            if (loginListener != null) {
                loginListener.onLoginClick();
            }
        }

    }

    public void showDownloadDirect(DownloadBookInfo bookInfo, boolean isBuy, boolean isMonthly, boolean isFirstRecharge) {

        // show() runs onCreate on the first showing, which adds the layout that the lookups below
        // need.
        show();
        this.bookInfo = bookInfo;

        closeView = findViewById(R.id.iv_close);
        descView = findViewById(R.id.tv_download_desc);
        // Any one of the three flags hides both the description and the bottom button, leaving
        // only the close icon.
        descView.setVisibility(isBuy || isMonthly || isFirstRecharge ? View.GONE : View.VISIBLE);
        bottomBtnLayout = findViewById(R.id.rl_bottom_btn);
        buyButton = findViewById(R.id.fy_buy_batch_layout_btn_buy);
        bottomBtnLayout.setVisibility(isBuy || isMonthly || isFirstRecharge ? View.GONE : View.VISIBLE);
        // The label is the not-logged-in download text in every case.
        buyButton.setText(AppContextHolder.AppContext.getString(R.string.fy_string_download_no_login));
        closeView.setOnClickListener(this);
        bottomBtnLayout.setOnClickListener(this);

        // Base initialization runs after the views are wired.
        super.initData();
    }

    public void setLoginListener(OnLoginClickListener listener) {
        this.loginListener = listener;
    }

    /**
     * Read only on a bottom-button tap, so it may be set before or after the dialog is shown.
     */
    private OnLoginClickListener loginListener;

    public interface OnLoginClickListener {
        void onLoginClick();
    }
}
