package com.dordevel.ffadsdk.splash;

/**
 * 开屏回调
 */
public interface SplashListener {
    /**
     * 广告显示成功时调用
     */
    void onShow();

    /**
     * 广告真正的关闭时调用，即不再显示
     */
    void onDismiss();

    /**
     * 广告点击时调用
     */
    void onAdClick();

    /**
     * 广告加载失败回调
     *
     * @param msg 失败原因
     */
    void onAdFailed(String msg);
}
