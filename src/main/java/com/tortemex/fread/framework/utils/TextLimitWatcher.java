/*
 * Caps the text length of a bound EditText, optionally showing a toast and updating an optional
 * "current/max" counter view. bind stores the views, limit and message and attaches the inner
 * TextWatcher; unbind detaches it from the last bound EditText. The watcher reads the editText
 * field in afterTextChanged, so bind must run before edits reach it.
 */
package com.tortemex.fread.framework.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils;

/**
 * 限制edittext的文本输入长度
 */
public class TextLimitWatcher {
    private EditText editText;
    private int maxLength;

    private String toastMessage;
    private TextView counterView;

    private TextWatcher watcher = new TextWatcher() {
        private CharSequence lastText;
        private int selStart;
        private int selEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selStart = editText.getSelectionStart();
            selEnd = editText.getSelectionEnd();

            if (counterView != null) {
                // The counter is set before trimming, so with a limit of 10 it can show 11/10
                // until the setText below reruns this callback.
                counterView.setText(s.length() + "/" + maxLength);
            }
            if (lastText.length() > maxLength) {
                if (!NumberFormatUtils.isBlank(toastMessage)) {
                    ToastUtils.showToast(toastMessage);
                }
                //删除光标前的一个字符
                s.delete(selStart - 1, selEnd);
                // setText resets the selection, so the saved start is restored afterwards.
                int tempSelection = selStart;
                editText.setText(s);
                editText.setSelection(tempSelection);
            }
        }
    };

    public TextLimitWatcher() {
    }

    public void bind(final EditText editText, TextView counterView, int maxLength, String toastMessage) {
        this.editText = editText;
        this.counterView = counterView;
        this.maxLength = maxLength;
        this.toastMessage = toastMessage;
        if (this.editText != null && this.watcher != null) {
            this.editText.addTextChangedListener(this.watcher);
        }
    }

    public void unbind() {
        if (this.editText != null && this.watcher != null) {
            this.editText.removeTextChangedListener(watcher);
        }
    }
}
