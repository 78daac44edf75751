/*
 * Feedback form with a content box capped at 120 characters and a phone field, both checked on
 * send and passed to FeedbackTask. Success shows a toast and closes the screen. Failure shows the
 * task's message as a toast.
 */
package com.tortemex.fread.usercenter.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.task.FeedbackTask;

public class FeedbackActivity extends FYBaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        ((TextView)findViewById(R.id.nva_title)).setText("意见反馈");
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        final EditText phoneNumEditText = (EditText) this.findViewById(R.id.activity_feedback_layout_phoneNum_et);
        final EditText contentEdiText = (EditText) this.findViewById(R.id.activity_feedback_layout_content_et);
        contentEdiText.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Longer input is cut to its first 120 characters, e.g. a pasted 130-character
                // text. The setText call fires this listener again with exactly 120 characters,
                // which is within the limit, so it stops there.
                if (content.length() > 120) {
                    ToastUtils2.showToast("最多只能输入120个汉字", false);
                    contentEdiText.setText(s.toString().substring(0, 120));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        this.findViewById(R.id.activity_feedback_layout_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdiText.getText().toString();
                String phone = phoneNumEditText.getText().toString();
                // Whitespace-only text counts as empty.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                    ToastUtils2.showToast("请输入您的意见", false);
                    return;
                }
                // The phone must be non-empty, pass isValidPhone and have exactly 11 characters,
                // so a 10-digit number is rejected.
                if (TextUtils.isEmpty(phone) || !ToastUtils2.isValidPhone(phone) || phone.length() != 11) {
                    ToastUtils2.showToast("请输入正确手机号", false);
                    return;
                }

                // Content is sent as typed, without trimming. The phone is sent as entered.
                FeedbackTask task = new FeedbackTask(FeedbackActivity.this, phone, content, new ResultCallback() {
                    public void success(Object obj) {
                        ToastUtils2.showToast("提交成功", false);
                        finish();
                    }

                    public void fail(String msg) {
                        ToastUtils2.showToast(msg, false);
                    }
                });
                
            }
        });

    }

}
