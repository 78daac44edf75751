/*
 * Decides whether a batch download may start, given the network. With no network it only shows a
 * toast. On Wi-Fi, or with the traffic reminder turned off, it proceeds at once; otherwise it
 * shows a three-button dialog and passes the choice to a DownloadPromptCallback. The reminder flag
 * is kept in preferences under "KeyTrafficRemind" and defaults to true, so the dialog appears on
 * mobile data until the user picks the no-notify button.
 */
package com.tortemex.fread.bookview.view.download.directory;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.melrevia.common.util.NetworkUtils;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.dialog.TripleTextDialog;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.framework.utils.PreferenceUtils;

/**
 * 下载提示管理
 */
public class DownloadPromptManager {
    /**
     * volatile, so getInstance's double-checked locking publishes a fully built instance.
     */
    private static volatile DownloadPromptManager instance;

    private DownloadPromptManager() {
    }

    /**
     * 获得下载提示管理类单例
     */
    public static DownloadPromptManager getInstance() {
        if (instance == null) {
            synchronized (DownloadPromptManager.class) {
                if (instance == null) {
                    instance = new DownloadPromptManager();
                }
            }
        }
        return instance;
    }

    /**
     * 监测当前是否连接的wifi
     *
     * @return 连接的wifi返回true, 非wifi网络返回false
     */
    public boolean isWifiConnected() {
        if (NetworkUtils.isWifiConnected()) {
            return true;
        }

        return false;
    }

    /**
     * 获得流量提醒配置
     */
    public boolean getTrafficRemind() {
        // Returns true when the key has never been written.
        return PreferenceUtils.getBoolean("KeyTrafficRemind", true);
    }

    /**
     * 设置流量提醒配置
     */
    public void setTrafficRemind(boolean trafficRemind) {
        PreferenceUtils.putBoolean("KeyTrafficRemind", trafficRemind);
    }

    public void showTrafficDialog(Context context, final NetworkUtils.TrafficPromptListener listener) {
        // Each button cancels the dialog before notifying the listener, and with a null listener
        // the button just closes it.
        final TripleTextDialog dialog = new TripleTextDialog(context);
        dialog.setTitleText(AppContextHolder.appContext.getString(R.string.fy_batch_download));
        dialog.setContentText(AppContextHolder.appContext.getString(R.string.fy_batch_download_title));
        // 继续下载
        dialog.setLeftButton(AppContextHolder.appContext.getString(R.string.fy_contine_download), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (listener != null) listener.onContinue();
            }
        });
        // 不在提醒
        dialog.setCenterRightButton(AppContextHolder.appContext.getString(R.string.fy_download_no_notify), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (listener != null) listener.onNoNotify();
            }
        });
        // 取消
        dialog.setRightButton(AppContextHolder.appContext.getString(R.string.fy_download_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (listener != null) listener.onCancel();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int arg1,
                                 KeyEvent arg2) {
                // Back cancels the dialog without calling the listener. None of its methods fires,
                // so the download neither proceeds nor reports a cancel.
                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    arg0.cancel();
                    return true;
                }
                return false;
            }
        });

        dialog.show();
    }

    public void checkAndDownload(Activity activity, final DownloadPromptCallback callback) {
        // The callback is not null-checked, so it must be non-null on every path that reaches it.
        // Without a network it is never called.
        if (!ToastUtils2.isNetworkAvailable()) {
            ToastUtils.showToast(AppContextHolder.appContext.getString(com.tortemex.android.common.R.string.fy_no_net_work));
        } else {
            if (!getInstance().isWifiConnected()) {
                if (!getInstance().getTrafficRemind()) {
                    callback.onProceed();
                } else {
                    // For both accepting choices onProceed runs first and the specific method
                    // second; cancel calls only onCancel.
                    getInstance().showTrafficDialog(activity, new NetworkUtils.TrafficPromptListener() {
                        @Override
                        public void onNoNotify() {
                            // The flag is saved before proceeding, so later calls on mobile data
                            // skip the dialog.
                            getInstance().setTrafficRemind(false);
                            callback.onProceed();
                            callback.onNoRemind();
                        }

                        @Override
                        public void onContinue() {
                            callback.onProceed();
                            callback.onContinue();
                        }

                        @Override
                        public void onCancel() {
                            callback.onCancel();
                        }
                    });
                }
            } else {
                callback.onProceed();
            }
        }
    }


    /**
     * onProceed is the one signal that the download should start. onNoRemind and onContinue only
     * follow it, to say which dialog button led there.
     */
    public interface DownloadPromptCallback {
        void onProceed();

        void onCancel();

        void onNoRemind();

        void onContinue();
    }
}
