package com.melrevia.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrevia.common.R;
import com.tortemex.fread.app.AppContextHolder;

/**
 * 网络提示框: 构造时显示, 确定/取消/直接关闭分别回调onConfirm/onCancel/onIgnore
 */
public class NetworkTip {

    public interface Listener {
        void onConfirm();

        void onCancel();

        void onIgnore();
    }

    private final AlertDialog dialog;

    public NetworkTip(Activity activity, final Listener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.connect_message)
                .setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onIgnore();
                    }
                })
                .create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** 当前是否连着WiFi */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
