package com.melrevia.common.util;

import android.app.Activity;

/**
 * 网络工具: isWifiConnected 同 NetworkTip; TrafficPromptListener 是流量提醒框的三个按钮回调
 */
public class NetworkUtils extends NetworkTip {

    public interface TrafficPromptListener {
        void onContinue();

        void onNoNotify();

        void onCancel();
    }

    private NetworkUtils(Activity activity, Listener listener) {
        super(activity, listener);
    }
}
