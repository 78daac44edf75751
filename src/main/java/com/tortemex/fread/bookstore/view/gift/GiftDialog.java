/*
 * Shows a centered dialog whose text puts the string stored under fy_gift_scroll_key in red
 * between two gray resource strings. The constructor reads that value and calls show(), and the
 * first show() runs onCreate, which inflates the layout, wires the close and get buttons and binds
 * the text. The get button runs a GiftBagTask only while AppGlobals reports the bookstore visible.
 * On success it stores a flag in preferences. On success or failure it shows a toast and dismisses
 * the dialog.
 */
package com.tortemex.fread.bookstore.view.gift;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.task.GiftBagTask;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.framework.utils.PreferenceUtils;

/**
 * des 赠送卷提示框
 */
public class GiftDialog extends BaseDialog {

    private ImageView closeButton;
    private TextView contentText;
    private ImageView getButton;
    private String giftKey;
    private AppCompatActivity activity;


    public GiftDialog(AppCompatActivity activity) {
        super(activity);
        // With a null, finishing or destroyed activity the constructor returns before storing the
        // activity or calling show(), so this constructor never displays the dialog.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            dismiss();
            return;
        }

        this.activity = activity;
        // bindContent places this value between the prefix and the suffix; if it is null or empty,
        // bindContent dismisses the dialog instead.
        giftKey = PreferenceUtils.getString("fy_gift_scroll_key");
        show();
    }

    /**
     * When the bookstore is not visible for this activity the tap does nothing and the dialog
     * stays open.
     */
    private void upload() {

        if (AppGlobals.isBookstoreVisible(activity)) {
            new GiftBagTask(activity, new ResultCallback() {
                @Override
                public void success(Object o) {
                    // The flag is written before either toast, so it is set whichever message
                    // follows.
                    PreferenceUtils.putString("fy_gift_key", "1");

                    // A String result is shown as it is; any other result, null included, falls
                    // back to the generic success string.
                    if (o instanceof String) {
                        ToastUtils2.showToast(o + "", true);
                    } else {
                        String mes = AppContextHolder.AppContext.getString(R.string.fy_upload_data_success);
                        ToastUtils2.showToast(mes, false);
                    }

                    dismiss();
                }

                @Override
                public void fail(String msg) {
                    // Appending "" turns a null message into the text "null" before it reaches the
                    // toast.
                    ToastUtils2.showToast(msg + "", true);
                    dismiss();
                }
            });
        }

    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; it ends by
     * binding the text.
     */
    private void initViews() {
        closeButton = findViewById(R.id.fy_gift_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentText = findViewById(R.id.fy_gift_content);
        getButton = findViewById(R.id.fy_gift_get_btn);
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload();
            }
        });

        bindContent();
    }


    /**
     * Builds the text as prefix + value + suffix and colors three ranges that follow each other.
     * For example, prefix "A," (length 2), value "50" and suffix "B" give [0,2) gray, [2,4) red
     * and [4,5) gray.
     */
    private void bindContent() {

        if (TextUtils.isEmpty(giftKey)) {
            dismiss();
            return;
        }

        String prefix = AppContextHolder.AppContext.getString(R.string.fy_on_your_book_bag) + ",";
        String sufix = AppContextHolder.AppContext.getString(R.string.fy_voucher_sent_your_account);

        // 富文本
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix + giftKey + sufix);
        ForegroundColorSpan span0 = new ForegroundColorSpan(Color.parseColor("#444444"));
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#f74849"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#444444"));

        // The gray spans are inclusive at both ends, so text inserted at their edges stays gray;
        // the exclusive red span does not grow over inserted text.
        builder.setSpan(span0, 0, prefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(span1, prefix.length(), prefix.length() + giftKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, prefix.length() + giftKey.length(), prefix.length() + giftKey.length() + sufix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        contentText.setText(builder);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content and views are set up before super.onCreate.
        this.setContentView(R.layout.fy_gift_dialog_layout);
        initViews();
        setCanceledOnTouchOutside(true);
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.PopuAnimationDown);
        attributes.gravity = Gravity.CENTER;
        // Width and height are both 80% of the screen width, e.g. 864 by 864 pixels on a
        // 1080-pixel-wide screen.
        attributes.width = (int) (ToastUtils2.getScreenWidth() * 0.8);
        attributes.height = (int) (ToastUtils2.getScreenWidth() * 0.8);
        dialogWindow.setAttributes(attributes);
    }
}
