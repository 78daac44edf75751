/*
 * Edit text whose touch handling can be switched off. setEtEnable stores the flag and sets
 * focusable, clickable, enabled and focusable-in-touch-mode to match it.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 限制输入框的点击功能
 */

public class EnableEditText extends AppCompatEditText {

    public EnableEditText(Context context) {
        super(context);
    }

    public EnableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean enabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When off, touches are reported unconsumed, so they return to the parent views instead of
        // reaching the editor.
        return enabled ? super.onTouchEvent(event) : false;
    }

    public void setEtEnable(boolean enabled) {
        this.enabled = enabled;
        setFocusable(enabled);
        setClickable(enabled);
        setEnabled(enabled);
        setFocusableInTouchMode(enabled);
    }
}
