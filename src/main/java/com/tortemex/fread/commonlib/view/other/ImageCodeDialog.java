/*
 * Image captcha dialog. It fetches an image for captchaUrl through ImageCodeTask, decodes it from
 * a comma-separated Base64 string into a bitmap, and lets the user type the code. The left button
 * closes the dialog and then passes the trimmed, non-empty code to OnImageCodeListener; the right
 * button only cancels.
 */
package com.tortemex.fread.commonlib.view.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.android.common.R;
import com.tortemex.fread.core.api.task.ImageCodeTask;
import com.tortemex.fread.framework.utils.ResourceUtils;

public class ImageCodeDialog extends BaseDialog {

    private AppCompatActivity activity;
    private OnImageCodeListener callback;
    private String captchaUrl;
    private ImageView imageCodeView;
    private EditText imageCodeEdit;

    public ImageCodeDialog(AppCompatActivity activity, String captchaUrl, OnImageCodeListener callback) {
        super(activity);
        this.activity = activity;
        this.captchaUrl = captchaUrl;
        this.callback = callback;
        loadImageCode();
        show();
    }

    private void loadImageCode() {
        new ImageCodeTask(activity, captchaUrl, new ResultCallback() {
            @Override
            public void success(Object result) {
                if (result != null) {
                    // Keeps the text after the first comma, so a result such as
                    // data:image/png;base64,XXXX gives XXXX to decode.
                    String base64 = result.toString().split(",")[1];
                    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                    //这个得到的是一个bitmap对象
                    Bitmap bimt = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    imageCodeView.setImageBitmap(bimt); //将图片填充到ImageVIew中
                }
            }

            @Override
            public void fail(String error) {

            }
        });
    }

    /**
     * 初始化组件
     */
    private void bindViews() {
        // Only the two buttons or back close this dialog.
        setCanceledOnTouchOutside(false);
        imageCodeView = findViewById(R.id.iv_image_code);
        imageCodeEdit = findViewById(R.id.et_image_code);
        findViewById(R.id.dialog_tv_layout_btn_left).setOnClickListener(clickListener);
        findViewById(R.id.dialog_tv_layout_btn_right).setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fy_dialog_image_code_layout);
        bindViews();
        super.initDialog(savedInstanceState);
    }

    /**
     * 监听事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In this dialog the right button cancels and the left one confirms.
            if (v.getId() == R.id.dialog_tv_layout_btn_right) {
                cancel();
            }
            if (v.getId() == R.id.dialog_tv_layout_btn_left) {
                // Trimmed first, so input that is only spaces counts as empty and keeps the dialog
                // open.
                String code = imageCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.fy_input_image_code));
                    return;
                }
                // The dialog closes before the listener runs; the listener receives only the code.
                cancel();
                if (callback != null) {
                    callback.onSuccess(code);
                }
            }
        }
    };

    public interface OnImageCodeListener {
        void onSuccess(String imageCode);
    }
}
