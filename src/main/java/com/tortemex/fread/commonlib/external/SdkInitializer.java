package com.tortemex.fread.commonlib.external;

import android.app.Application;

import com.tortemex.fread.framework.utils.ClipboardUtils;
import com.tortemex.fread.framework.utils.TimerUtils;

/**
 * 应用启动时的初始化：冷启动计时（由欢迎页结束）与剪切板链接监听
 */
public class SdkInitializer {

    public static void init(Application application) {
        TimerUtils.startTimer("cold_start");
        ClipboardUtils.registerClipboardListener();
    }
}
