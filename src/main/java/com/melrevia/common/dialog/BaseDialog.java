package com.melrevia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 对话框基类; 子类在onCreate里setContentView之后调用窗口初始化(各子类用的名字不同, 都是同一个方法)
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 按gravity放置窗口: 靠上下时占满宽度, 靠左右时占满高度, 否则居中包裹内容
     */
    protected void initWindow(Bundle savedInstanceState, int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        boolean fullWidth = vertical == Gravity.TOP || vertical == Gravity.BOTTOM;
        boolean fullHeight = horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
        window.setLayout(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                fullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void initWindow(Bundle savedInstanceState) {
        initWindow(savedInstanceState, Gravity.CENTER);
    }

    protected void initDialog(Bundle savedInstanceState) { initWindow(savedInstanceState); }

    protected void setupDialog(Bundle savedInstanceState) { initWindow(savedInstanceState); }

    protected void onDialogCreated(Bundle savedInstanceState) { initWindow(savedInstanceState); }

    protected void onDialogCreate(Bundle savedInstanceState) { initWindow(savedInstanceState); }

    protected void initDefaultWindow(Bundle savedInstanceState) { initWindow(savedInstanceState); }

    protected void initAltWindow(Bundle savedInstanceState) { initWindow(savedInstanceState); }

    protected void initLoadingWindow(Bundle savedInstanceState) { initWindow(savedInstanceState); }
}
