/*
 * Shows a centered card with a book's cover and title, an open button that forwards the tap to the
 * caller's listener, and a close button. A static field tracks the dialog currently on screen: the
 * show listener sets it, the dismiss listener clears it, and a new dialog dismisses any previous
 * one on construction.
 */
package com.tortemex.fread.bookview.view.batchbuy;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.widget.RoundedCornersTransformation2;

public class ClipboardRouterDialog extends BaseDialog implements View.OnClickListener {
    private String bookTitle;
    private String coverUrl;
    /**
     * Shared across all instances, so at most one of these dialogs stays open at a time.
     */
    private static ClipboardRouterDialog current;
    private View.OnClickListener clickListener;
    public ClipboardRouterDialog(final Context context, String bookTitle, String coverUrl, View.OnClickListener listener) {
        super(context);
        if (current != null){
            current.dismiss();
            current  = null;
        }
        this.clickListener =listener;
        this.coverUrl = coverUrl;
        this.bookTitle = bookTitle;
        // Showing here runs onCreate, which reads the title and cover fields, so they must be
        // assigned before this call.
        show();
    }

    private void initViews() {
        ImageView coverIv = (ImageView) findViewById(R.id.clipboard_router_dialog_book_cover_iv);
        TextView titleTv = findViewById(R.id.clipboard_router_dialog_book_title_tv);
        titleTv.setText(bookTitle);

        // Loads the cover with 4dp rounded corners. The same background image is used while
        // loading and on failure.
        com.bumptech.glide.DrawableRequestBuilder<String> requestBuilder = com.bumptech.glide.Glide.with(AppContextHolder.AppContext).load(coverUrl);
        RoundedCornersTransformation2 trans = new RoundedCornersTransformation2(getContext(), ToastUtils2.dip2px(4.0F));
        requestBuilder.bitmapTransform(trans);
        requestBuilder.placeholder(R.mipmap.fy_history_item_bg);
        requestBuilder.error(R.mipmap.fy_history_item_bg);
        requestBuilder.into(coverIv);

        findViewById(R.id.clipboard_router_dialog_book_btn).setOnClickListener(this);
        findViewById(R.id.clipboard_router_dialog_book_close_btn).setOnClickListener(this);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                current = null;
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                current = ClipboardRouterDialog.this;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.clipboard_router_dialog_book_btn) {
            // With a null listener the open button does nothing: the dialog stays open and no
            // event is logged.
            if (clickListener != null) {
                clickListener.onClick(view);
                dismiss();
                UmengAnalytics.trackEvent(getContext(), "IF_DIALOG_CLIPBOARD_OPEN");
            }
        }
        if (viewId == R.id.clipboard_router_dialog_book_close_btn) {
            dismiss();
            UmengAnalytics.trackEvent(getContext(), "IF_DIALOG_CLIPBOARD_CLOSE");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initViews looks up its children.
        setContentView(R.layout.fy_clipboard_router_dialog_layout);
        initViews();
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.ScaleInAnim); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        // The window is a fixed 300 by 400 dp box, centered, whatever the screen size.
        lp.width = ToastUtils2.dip2px(300.0F);
        lp.height = ToastUtils2.dip2px(400.0F);
        dialogWindow.setAttributes(lp);
    }
}
