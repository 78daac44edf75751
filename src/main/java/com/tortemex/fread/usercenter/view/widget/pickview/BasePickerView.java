/*
 * Bottom-anchored dialog shared by the pickers. The constructor stacks an optional caller layout
 * above a centered, full-width row. Subclasses fill that row with their wheels in their own
 * constructors, after this one has run. The caller wires the buttons in its layout through
 * CustomListener. Each subclass implements returnData to report the choice and close the dialog.
 */
package com.tortemex.fread.usercenter.view.widget.pickview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortemex.fread.usercenter.view.widget.pickview.listener.CustomListener;

/**
 * 底部弹出的选择器: 上面是调用方的自定义布局(完成/取消), 下面是滚轮
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final Dialog dialog;
    /**
     * Row the subclass wheels go into; it is already inside the dialog's content when a subclass
     * adds to it.
     */
    protected final LinearLayout wheels;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // A layoutRes of 0 means no header, and then the listener is never called.
        if (layoutRes != 0) {
            // Inflated against root so its layout params are resolved, but attached only by the
            // next call.
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // Anchors the dialog window to the bottom of the screen; skipped if the dialog has no
            // window.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** 把当前选中的值交给选择回调并关闭 */
    public abstract void returnData(View v);
}
