/*
 * Shows custom-layout toasts for plain, error and success messages and keeps at most one on
 * screen. Each show method ignores empty text and cancels the toast held in the static
 * currentToast. It then builds a new toast through createToast and inflates the shared layout with
 * the message and an icon, which is hidden for plain messages. Finally it places the toast
 * bottom-aligned, with a vertical offset of half of ToastUtils2.getScreenHeight().
 */
package com.melrevia.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevia.common.R;
import com.tortemex.fread.app.AppContextHolder;

import me.drakeet.support.toast.ToastCompat;

public class ToastUtils{
    /**
     * Last shown toast, kept so the next show or cancelToast can dismiss it; null when none is
     * held.
     */
    private static Toast currentToast;
    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        cancelToast();
        currentToast = createToast();
        View dialogView = View.inflate(AppContextHolder.AppContext, R.layout.fy_toast_custom_layout, null);
        TextView title = dialogView.findViewById(R.id.toast_msg);
        ImageView toast_icon = dialogView.findViewById(R.id.iv_toast_icon);
        title.setText(msg);
        toast_icon.setVisibility(View.GONE);
        currentToast.setView(dialogView);
        // For example, a returned height of 2000 gives a y offset of 1000 pixels up from the
        // bottom edge.
        currentToast.setGravity(Gravity.BOTTOM,0,(int)(ToastUtils2.getScreenHeight() * 0.5f));
        currentToast.show();
    }

    public static void showErrorToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        cancelToast();
        currentToast = createToast();
        View dialogView = View.inflate(AppContextHolder.AppContext, R.layout.fy_toast_custom_layout, null);
        TextView title = dialogView.findViewById(R.id.toast_msg);
        ImageView toast_icon = dialogView.findViewById(R.id.iv_toast_icon);
        title.setText(msg);
        toast_icon.setImageResource(R.mipmap.fy_toast_error_icon);
        currentToast.setView(dialogView);
        currentToast.setGravity(Gravity.BOTTOM,0,(int)(ToastUtils2.getScreenHeight() * 0.5f));
        currentToast.show();
    }

    public static void showSuccessToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        cancelToast();
        currentToast = createToast();
        View dialogView = View.inflate(AppContextHolder.AppContext, R.layout.fy_toast_custom_layout, null);
        TextView title = dialogView.findViewById(R.id.toast_msg);
        ImageView toast_icon = dialogView.findViewById(R.id.iv_toast_icon);
        title.setText(msg);
        toast_icon.setImageResource(R.mipmap.fy_toast_success_icon);
        currentToast.setView(dialogView);
        currentToast.setGravity(Gravity.BOTTOM,0,(int)(ToastUtils2.getScreenHeight() * 0.5f));
        currentToast.show();
    }

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            // Clearing the field makes a second cancelToast call do nothing.
            currentToast = null;
        }
    }

    private static Toast createToast() {
        Toast toast;
        // On API level 25 the toast comes from ToastCompat.makeText with empty text; other levels
        // construct a bare Toast, and the caller sets its view before show.
        if (android.os.Build.VERSION.SDK_INT == 25) {
            toast = ToastCompat.makeText(AppContextHolder.AppContext, "", Toast.LENGTH_LONG);
        } else {
            toast = new Toast(AppContextHolder.AppContext);
        }
        return toast;
    }
}
